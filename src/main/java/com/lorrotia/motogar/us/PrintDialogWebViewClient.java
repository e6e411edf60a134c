package com.lorrotia.motogar.us;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrintDialogWebViewClient extends WebViewClient {

	final PrintDialogActivity activity;

	PrintDialogWebViewClient(PrintDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false keeps the print dialog's links inside this WebView.
		return false;
	}
}
