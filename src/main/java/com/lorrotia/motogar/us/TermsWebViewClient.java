/*
 * Dismisses the terms loading dialog once a page finishes and enables the agree button; clicked
 * links load in the same WebView.
 */
package com.lorrotia.motogar.us;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient {

	final TermsAndConditionActivity activity;

	TermsWebViewClient(TermsAndConditionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// isShowing is checked so that a later finished page does not dismiss a dialog that is
		// already closed.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		// enable the 'I agree' button
		activity.agreeButton.setEnabled(true);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
