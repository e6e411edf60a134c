/*
 * Shows the trigger-images HTML asset in a WebView with a print button, styled with the shared
 * font. printWebView sends the page to the system print service. openTriggerImages makes sure a
 * copy of the asset exists in Downloads/Motorola. Offline, it opens that copy in a viewer; online,
 * it hands the copy to PrintDialogActivity; either way it then finishes. The print button's
 * listener and the WebViewClient both receive this activity.
 */
package com.lorrotia.motogar.us;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Html;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;

import com.lionbridge.utils.Globals;
import com.lionbridge.utils.AppStrings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFWebViewActivity extends Activity
{
    WebView webView;

    /**
     * Hands the WebView's current page to the system print service; below KitKat it does nothing.
     * The job name is the app name plus "_trigger_images".
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    final void printWebView(WebView webView)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            PrintManager printManager = (PrintManager) this
                    .getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
            String jobName = getString(R.string.app_name) + "_trigger_images";
            printManager.print(jobName, printAdapter,
                    new PrintAttributes.Builder().build());
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It neither flushes nor closes; the
     * caller's try-with-resources does that.
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException
    {
        byte b[] = new byte[1024];
        int len;
        while ((len = is.read(b)) != -1)
        {
            os.write(b, 0, len);
        }
    }

    private void setupWebView()
    {
        webView = (WebView) findViewById(R.id.wv_mototermlink);
        String fileName = AppStrings.get("targetimagehtml");
        // The page is loaded from the app's assets, using the file name held in the
        // "targetimagehtml" string.
        webView.loadUrl("file:///android_asset/" + fileName);
        Typeface font = Typeface.createFromAsset(getAssets(), Globals.fontPath);
        Button btnPrint = (Button) findViewById(R.id.btn_print);
        btnPrint.setText(Html.fromHtml(AppStrings.get("pdfviewScreenPrintBtnLabel")));
        btnPrint.setTypeface(font);
        btnPrint.setOnClickListener(new PdfPrintClickListener(this));
        webView.setWebViewClient(new PdfWebViewClient(this));
    }

    /**
     * Copies the HTML if it is found missing, then chooses by connectivity. Offline, the file is
     * opened for viewing. Online, it goes to PrintDialogActivity as a text/html file URI with a
     * title extra. This activity finishes in both cases.
     */
    final void openTriggerImages()
    {
        File pdf = new File("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "Motorola/trigger_images.html");
        if (pdf.exists() == false)
            copyTriggerHtml();

        if (!isNetworkAvailable())
        {
            Uri path = Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator + "Motorola/trigger_images.html");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // An explicit component means no chooser is shown; that browser is asked to open the
            // file, and any viewer where it is not installed.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            intent.setData(path);
            try
            {
                startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                // Clearing the component makes the intent implicit, so any app that views file
                // URIs can take it. If none can, this second call throws.
                intent.setComponent(null);
                startActivity(intent);
            }
        }
        else
        {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator + "Motorola/trigger_images.html");
            Intent printIntent = new Intent(this, PrintDialogActivity.class);
            printIntent.setDataAndType(Uri.fromFile(file), "text/html");
            printIntent.putExtra("title", getString(R.string.app_name) + "_trigger_images");
            startActivity(printIntent);
        }
        finish();
    }

    /**
     * Creates Downloads/Motorola if needed and overwrites trigger_images.html with the asset named
     * by "targetimagehtml". Both streams close through try-with-resources. Any failure is only
     * logged, which can leave a partial file or none.
     */
    private void copyTriggerHtml()
    {
        AssetManager assetManager = getAssets();
        String pathSDCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Motorola";
        File file = new File(pathSDCard);
        file.mkdirs();
        File pdf = new File(file, "trigger_images.html");
        try (InputStream is = assetManager.open(AppStrings.get("targetimagehtml"));
             OutputStream os = new BufferedOutputStream(new FileOutputStream(pdf)))
        {
            copyStream(is, os);
            os.flush();
        }
        catch (Exception e)
        {
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Returns true only when there is an active network that reports connected; a null active
     * network counts as offline.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
            isAvailable = true;
        return isAvailable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        setupWebView();
    }
}
