/*
 * Hosts the web print dialog page in a WebView with JavaScript turned on and a PrintDialogHolder
 * exposed to its scripts as AndroidPrintDialog. The starting intent is kept in launchIntent;
 * PDFWebViewActivity starts this activity with a text/html file URI and a title extra.
 */
package com.lorrotia.motogar.us;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

public class PrintDialogActivity extends Activity
{

    private static final String PRINT_DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";

    private WebView webView;
    Intent launchIntent;

    /**
     * Accepts only https URLs whose host matches the dialog URL's host, ignoring case. Null, an
     * http URL or any other host returns false.
     */
    private boolean isPrintDialogHost(String url)
    {
        if (url == null)
            return false;
        Uri uri = Uri.parse(url);
        String host = Uri.parse(PRINT_DIALOG_URL).getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result is used only when it has this request code, RESULT_OK and non-null data. Its
        // SCAN_RESULT string is loaded only if it passes the host check.
        if (requestCode == 65743)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                String scanResult = data.getStringExtra("SCAN_RESULT");
                if (isPrintDialogHost(scanResult))
                    webView.loadUrl(scanResult);
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_dialog);
        webView = (WebView) findViewById(R.id.webview);
        launchIntent = getIntent();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PrintDialogWebViewClient(this));
        webView.addJavascriptInterface(new PrintDialogHolder(this), "AndroidPrintDialog");
        webView.loadUrl(PRINT_DIALOG_URL);
    }
}
