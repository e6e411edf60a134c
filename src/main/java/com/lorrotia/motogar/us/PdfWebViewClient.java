/*
 * shouldOverrideUrlLoading returns false, so links clicked in the PDF page load in the same
 * WebView; onPageFinished takes no action.
 */
package com.lorrotia.motogar.us;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PdfWebViewClient extends WebViewClient {

	final PDFWebViewActivity activity;

	PdfWebViewClient(PDFWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		return false;
	}
}
