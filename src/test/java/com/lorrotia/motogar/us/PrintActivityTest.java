/*
 * Checks the print-related screens. PrintActivity starts the web view and emails a copied PDF.
 * PDFWebViewActivity loads the trigger-images page, prints it, and on request copies it out to
 * open in a print dialog or a browser, depending on connectivity. PrintDialogActivity sets up its
 * JavaScript bridge and filters scanned URLs. Copied files are looked for in the Motorola folder
 * under public Downloads.
 */
package com.lorrotia.motogar.us;

import static com.lorrotia.motogar.us.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The print screen, the trigger-images web view and the cloud print dialog. */
@RunWith(RobolectricTestRunner.class)
public class PrintActivityTest {

    private static File motorolaDownloads() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Motorola");
    }

    /**
     * Print opens the web view. Send copies the PDF into Downloads and wraps an email intent, with
     * the PDF type, subject and file stream, in a chooser.
     */
    @Test
    public void printOpensWebViewAndSendMailsTheCopiedPdf() {
        PrintActivity activity = Robolectric.setupActivity(PrintActivity.class);
        activity.findViewById(R.id.btn_print_images).performClick();
        assertEquals(PDFWebViewActivity.class.getName(), nextStarted(activity));

        activity.findViewById(R.id.btn_send_images).performClick();
        File pdf = new File(motorolaDownloads(), "trigger_images.pdf");
        assertTrue(pdf.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("application/pdf", email.getType());
        assertEquals("Feature Tour trigger images", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.parse("file://" + pdf.getPath()), email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * The "es" qualifier loads Spanish resources, so the thumbnail must come from the Spanish
     * story image.
     */
    @Test
    @Config(qualifiers = "es")
    public void spanishShowsItsThumbnail() {
        PrintActivity activity = Robolectric.setupActivity(PrintActivity.class);
        ImageView thumb = (ImageView) activity.findViewById(R.id.iv_print_thumb);
        assertEquals(R.drawable.story_image_es, shadowOf(thumb.getDrawable()).getCreatedFromResId());
    }

    /** The system print service's entry, recording the names of the jobs it is given. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static and never cleared, so it holds the names from every print in this test JVM; only
         * one test uses it.
         */
        static final List<String> jobs = new ArrayList<String>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobs.add(printJobName);
            // Returning null is enough here, because the test reads only the recorded job names.
            return null;
        }
    }

    /**
     * The page comes from the app's assets, and the print button sends exactly one job named after
     * the app with "_trigger_images" added.
     */
    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void webViewShowsTriggerImagesAndPrintsThem() {
        PDFWebViewActivity activity = Robolectric.setupActivity(PDFWebViewActivity.class);
        assertEquals("file:///android_asset/trigger_images.html", shadowOf(activity.webView).getLastLoadedUrl());
        activity.findViewById(R.id.btn_print).performClick();
        assertEquals(Arrays.asList(activity.getString(R.string.app_name) + "_trigger_images"), RecordingPrintManager.jobs);
    }

    /**
     * Online, the HTML is copied to Downloads and handed to the print dialog with the job title
     * and file URI, and the web view finishes. Offline, with no active network, the copy is opened
     * in the stock browser by an explicit component.
     */
    @Test
    public void openTriggerImagesCopiesHtmlAndOpensBrowserOfflineOrPrintDialogOnline() {
        PDFWebViewActivity online = Robolectric.setupActivity(PDFWebViewActivity.class);
        online.openTriggerImages();
        assertTrue(new File(motorolaDownloads(), "trigger_images.html").length() > 0);
        Intent print = shadowOf(online).getNextStartedActivity();
        assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(online.getString(R.string.app_name) + "_trigger_images", print.getStringExtra("title"));
        assertEquals(Uri.fromFile(new File(motorolaDownloads(), "trigger_images.html")), print.getData());
        assertTrue(online.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        PDFWebViewActivity offline = Robolectric.setupActivity(PDFWebViewActivity.class);
        offline.openTriggerImages();
        Intent browser = shadowOf(offline).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("com.android.browser", browser.getComponent().getPackageName());
        assertTrue(browser.getData().toString().endsWith("Motorola/trigger_images.html"));

        // a device without the stock browser opens the copy in another viewer
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.viewer";
        viewer.activityInfo.name = "org.example.viewer.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, browser.getData()), viewer);
        offline = Robolectric.setupActivity(PDFWebViewActivity.class);
        offline.openTriggerImages();
        Intent viewed = shadowOf(offline).getNextStartedActivity();
        assertNull(viewed.getComponent());
        assertEquals(browser.getData(), viewed.getData());
    }

    /**
     * The dialog page loads with JavaScript and the AndroidPrintDialog bridge enabled, and the
     * client keeps its links in place. A scan result on another host leaves the loaded page
     * unchanged, while one on the print dialog's host is loaded.
     */
    @Test
    public void printDialogBridgesJavaScriptAndLoadsOnlyItsOwnHostFromScans() {
        PrintDialogActivity activity = Robolectric.setupActivity(PrintDialogActivity.class);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("AndroidPrintDialog") instanceof PrintDialogHolder);
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.google.com/cloudprint/x"));
        String dialogUrl = shadowOf(webView).getLastLoadedUrl();
        assertEquals("https://www.google.com/cloudprint/dialog.html", dialogUrl);

        activity.onActivityResult(65743, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://evil.example/x"));
        assertEquals(dialogUrl, shadowOf(webView).getLastLoadedUrl());
        activity.onActivityResult(65743, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://www.google.com/cloudprint/job"));
        assertEquals("https://www.google.com/cloudprint/job", shadowOf(webView).getLastLoadedUrl());
    }
}
