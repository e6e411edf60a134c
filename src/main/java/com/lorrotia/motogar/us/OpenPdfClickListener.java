/*
 * On click, starts PDFWebViewActivity through the application context of the PrintActivity this
 * listener was built with.
 */
package com.lorrotia.motogar.us;

import android.content.Intent;
import android.view.View;

class OpenPdfClickListener implements View.OnClickListener {
	final PrintActivity activity;

	OpenPdfClickListener(PrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), PDFWebViewActivity.class); 
		activity.startActivity(intent);
	}
}
