/*
 * Collects and checks an email address, then posts it to a remote API so a submission is recorded
 * once. setupScreen builds the form and prefills a saved address. sendCredit validates through
 * validateEmail and stops if a score date is already stored; otherwise it disables the button,
 * shows a progress dialog and starts LoginTask with the "api" URL. The static post methods fill a
 * string template with Globals.userEmail and send it as a single form field. finishSubmission
 * stores the submission time and the email, and that stored time is what makes later sends stop at
 * the already-submitted message.
 */
package com.lorrotia.motogar.us;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lionbridge.utils.Globals;
import com.lionbridge.utils.AppStrings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity
{
    /**
     * Static, so every instance shares it. Only postAuthentication writes it, with the message of
     * its latest exception, and a later success does not clear it.
     */
    private static String lastErrorMessage = "";
    private EditText emailField;
    Button sendButton;
    /**
     * Holds the validated address, or null after a failed validateEmail; sendCredit goes on only
     * while it is non-null.
     */
    private String email = "";
    private ProgressDialog progressDialog;
    boolean ready = false;

    /**
     * Joins all lines with their line breaks dropped, so a body of the two lines "{" and "}" comes
     * back as "{}". The reader decodes with the platform default charset.
     */
    private static String readStream(InputStream inputStream) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = reader.readLine()) != null)
        {
            result += line;
        }
        inputStream.close();
        return result;
    }

    /**
     * Posts the "request_authentication" template with [EMAIL_ID] replaced by Globals.userEmail.
     * On any exception it returns "" and keeps the message in lastErrorMessage. It returns "Did
     * not work!" when the entity has no content stream.
     */
    public static String postAuthentication(String url)
    {
        String result = "";
        try
        {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            // Built but not sent; the request body comes from the "request_authentication" template
            JSONObject postData = new JSONObject();
            JSONObject auth = new JSONObject();
            auth.put("key", AppStrings.get("key"));
            auth.put("email", "test.user@sample.example");
            postData.put("authentication", auth);

            // The whole template is URL-encoded as the value of one form field, api_apps, to match
            // the form-urlencoded content type set below. If Globals.userEmail is null, replace
            // throws, the catch runs, and the result is "".
            String request = "api_apps=" + URLEncoder.encode(AppStrings.get("request_authentication").replace("[EMAIL_ID]", Globals.userEmail), "utf-8");
            Log.d("", "request " + request);
            StringEntity se = new StringEntity(request);
            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/x-www-form-urlencoded");
            // execute blocks the calling thread until the server responds.
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity entity = httpResponse.getEntity();
            InputStream inputStream = entity.getContent();

            if (inputStream != null)
            {
                result = readStream(inputStream);
            }
            else
                result = "Did not work!";
        }
        catch (Exception e)
        {
            Log.d("InputStream", e.getLocalizedMessage());
            lastErrorMessage = e.getLocalizedMessage();
        }
        return result;
    }

     /**
      * Builds the same request as postAuthentication, but from the "request_save" template. It
      * returns the joined response body, "noting" when the entity has no content stream, and "" on
      * any exception, which is only logged.
      */
     public static  String postSave(String url)
     {
         String result = "";
         try
         {
             HttpClient httpClient = new DefaultHttpClient();
             HttpPost httpPost = new HttpPost(url);

             String request = "api_apps=" + URLEncoder.encode(AppStrings.get("request_save").replace("[EMAIL_ID]", Globals.userEmail), "utf-8");
             Log.d("", "request " + request);
             StringEntity se = new StringEntity(request);
             httpPost.setEntity(se);
             httpPost.setHeader("Accept", "application/json");
             httpPost.setHeader("Content-type", "application/x-www-form-urlencoded");
             HttpResponse httpResponse = httpClient.execute(httpPost);
             HttpEntity entity = httpResponse.getEntity();
             InputStream inputStream = entity.getContent();

             if (inputStream != null)
                 result = readStream(inputStream);
             else
                 result = "noting";
         }
         catch (Exception e)
         {
             Log.d("InputStream", e.getLocalizedMessage());
         }
         return result;
     }

    /**
     * Turns off back-to-quit and the drawer before calling setupDrawer, then styles each view with
     * the shared font and a localized HTML string. The instruction view gets LinkMovementMethod so
     * that links in its HTML can be tapped.
     */
    private void setupScreen()
    {
        quitOnBack = false;
        drawerEnabled = false;
        setupDrawer();
        Typeface font = Typeface.createFromAsset(getAssets(), Globals.fontPath);
        TextView tvStatusTitle = (TextView) findViewById(R.id.subheader).findViewById(R.id.tv_status_with_icon);
        tvStatusTitle.setTypeface(font);
        tvStatusTitle.setText(Html.fromHtml(AppStrings.get("loginScreenTitle")));
        TextView tvScreenTextContent = (TextView) findViewById(R.id.tv_screentextcontent);
        tvScreenTextContent.setTypeface(font);
        tvScreenTextContent.setText(Html.fromHtml(AppStrings.get("loginScreenTextContent")));
        TextView tvInstruction = (TextView) findViewById(R.id.tv_instruction);
        tvInstruction.setTypeface(font);
        tvInstruction.setText(Html.fromHtml(AppStrings.get("loginScreenInstruction")));
        tvInstruction.setClickable(true);
        tvInstruction.setMovementMethod(LinkMovementMethod.getInstance());
        emailField = (EditText) findViewById(R.id.emailTextView);
        emailField.setTypeface(font);
        emailField.setHint(Html.fromHtml(AppStrings.get("loginScreenEmailTextView")));
        emailField.addTextChangedListener(new EmailTextWatcher(this));
        sendButton = (Button) findViewById(R.id.loginScreenSendCreditBtn);
        sendButton.setText(Html.fromHtml(AppStrings.get("loginScreenSendCreditBtnLabel")));
        sendButton.setTypeface(font);
        sendButton.setOnClickListener(new LoginClickListener(this));
        // A previously saved email fills the field, Globals.userEmail and email. Because of
        // this, a send can build its request without any typing.
        if (getSetting("moto_email_key").length() > 0)
        {
            emailField.setText(getSetting("moto_email_key"));
            Globals.userEmail = getSetting("moto_email_key");
            email = getSetting("moto_email_key");
        }
    }

    /**
     * Validation runs first. An empty or malformed address leaves email null, and the method
     * returns without a toast; the error is already shown on the field.
     */
    final void sendCredit()
    {
        validateEmail(emailField);
        if (email != null)
        {
            if (isNetworkConnected())
            {
                // A stored score date means finishSubmission has already run. The toast appends
                // that stored time, and nothing is sent.
                if (!getSetting("moto_score_date_key").equals(""))
                    showToast(AppStrings.get("progressScreenAlreadySubmittedMsg") + getSetting("moto_score_date_key"));
                else
                {
                    // The button is dimmed and disabled before the task starts, so a second tap
                    // cannot start a second request.
                    sendButton.setAlpha(0.5f);
                    sendButton.setEnabled(false);
                    showProgress();
                    new LoginTask(this).execute(new String[]{AppStrings.get("api")});
                }
            }
            else  showToast(AppStrings.get("noInternetMsg1"));
        }
    }

    private void showProgress()
    {
        progressDialog = createProgressDialog(this);
        progressDialog.show();
    }

    /**
     * progressDialog is assigned only in showProgress, so calling this before showProgress throws
     * a NullPointerException.
     */
    final void hideProgress()
    {
        progressDialog.dismiss();
    }

    /**
     * The pattern uses hh with a, which gives a 12-hour clock: 13:05:09 is stored as 01:05:09 PM
     * after the date. Saving the date turns later sendCredit calls into the already-submitted
     * toast. Saving the email lets setupScreen prefill it next time. finish() drops this screen
     * from the back stack.
     */
    public void finishSubmission()
    {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        saveSetting("moto_score_date_key", sdf.format(calendar.getTime()));
        saveSetting("moto_email_key", Globals.userEmail);
        startActivity(new Intent(this.getApplicationContext(), MessageActivity.class));
        finish();
    }

    /**
     * Empty input is checked first so it gets its own message. Only a valid address reaches email
     * and Globals.userEmail; otherwise email becomes null.
     */
    public void validateEmail(EditText emailAddress)
    {
        if (emailAddress.getText().toString().isEmpty())
        {
            emailAddress.setError(Html.fromHtml(AppStrings.get("loginScreenEmailTextViewErrorEmptyEmail")));
            email = null;
        }
        else if (isValidEmail(emailAddress.getText().toString()) == false)
        {
            emailAddress.setError(Html.fromHtml(AppStrings.get("loginScreenEmailTextViewErrorInvalidEmail")));
            email = null;
        }
        else
        {
            email = emailAddress.getText().toString();
            Globals.userEmail = email;
        }
    }

    boolean isValidEmail (CharSequence target)
    {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setContentView has to come before setupScreen, because setupScreen finds its views by
        // id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        setupScreen();
    }
}
