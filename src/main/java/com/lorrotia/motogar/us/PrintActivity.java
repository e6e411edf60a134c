/*
 * Shows the print screen with the drawer and two buttons whose listeners receive this activity.
 * sendTriggerImages makes sure Downloads/Motorola/trigger_images.pdf exists, copying it from the
 * asset named by "targetimagepdf" through copyTriggerImagesPdf and copyStream. It then offers the
 * PDF through an ACTION_SEND chooser with a prefilled subject.
 */
package com.lorrotia.motogar.us;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lionbridge.utils.Globals;
import com.lionbridge.utils.AppStrings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrintActivity extends BaseActivity
{
    /**
     * Streams 1024 bytes at a time until end of input; the caller is responsible for flushing and
     * closing.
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

    /**
     * Builds the screen with the drawer enabled. The thumbnail keeps the layout's image except for
     * "es" and "pt"; Globals.language must be non-null.
     */
    private void setupScreen()
    {
        drawerEnabled = true;
        setupDrawer();
        Typeface font = Typeface.createFromAsset(getAssets(), Globals.fontPath);
        TextView tvScreenTextContent = (TextView) findViewById(R.id.tv_screentextcontent);
        tvScreenTextContent.setTypeface(font);
        tvScreenTextContent.setText(Html.fromHtml(AppStrings.get("printScreenTextContent")));
        TextView tvInstruction = (TextView) findViewById(R.id.tv_instruction);
        tvInstruction.setTypeface(font);
        tvInstruction.setText(Html.fromHtml(AppStrings.get("printScreenTextInstruction")));
        Button btnPrint = (Button) findViewById(R.id.btn_print_images);
        btnPrint.setText(Html.fromHtml(AppStrings.get("printScreenPrintImagesBtnLabel")));
        btnPrint.setTypeface(font);
        btnPrint.setOnClickListener(new OpenPdfClickListener(this));
        Button btnSend = (Button) findViewById(R.id.btn_send_images);
        btnSend.setText(Html.fromHtml(AppStrings.get("printScreenSendImagesBtnLabel")));
        btnSend.setTypeface(font);
        btnSend.setOnClickListener(new PrintClickListener(this));

        ImageView printThumb = (ImageView) findViewById(R.id.iv_print_thumb);
        if (Globals.language.equals("es"))
            printThumb.setImageResource(R.drawable.story_image_es);
        if (Globals.language.equals("pt"))
            printThumb.setImageResource(R.drawable.story_image_pt);
    }

    /**
     * Creates Downloads/Motorola if needed and writes trigger_images.pdf from the asset. An
     * existing file is overwritten, and a failure is only logged.
     */
    private void copyTriggerImagesPdf()
    {
        AssetManager assetManager = getAssets();
        String pathSDCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Motorola";
        File file = new File(pathSDCard);
        file.mkdirs();
        File pdf = new File(file, "trigger_images.pdf");
        try (InputStream is = assetManager.open(AppStrings.get("targetimagepdf"));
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
     * The PDF is copied first if it is found missing, then attached as an EXTRA_STREAM file URI.
     * EXTRA_EMAIL holds one empty recipient. The subject is the app name followed by the localized
     * suffix. The chooser lists the apps that accept application/pdf for ACTION_SEND.
     */
    public void sendTriggerImages() throws IOException
    {
        File pdf = new File("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "Motorola/trigger_images.pdf");
        if (pdf.exists() == false)
            copyTriggerImagesPdf();
        String[] filelocation = {""};
        Uri path = Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "Motorola/trigger_images.pdf");
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, filelocation);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + AppStrings.get("printScreenEmailSubject"));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        emailIntent.setType("application/pdf");
        emailIntent.putExtra(Intent.EXTRA_STREAM, path);
        startActivity(Intent.createChooser(emailIntent, AppStrings.get("printScreenSendUsingEmailLabel")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_activity);
        setupScreen();
    }
}
