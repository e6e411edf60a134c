/*
 * On API 19 (KitKat) and newer, where Android's print framework exists, a click prints the
 * activity's WebView; older versions call openTriggerImages instead.
 */
package com.lorrotia.motogar.us;

import android.os.Build;
import android.view.View;

class PdfPrintClickListener implements View.OnClickListener {
	
	final PDFWebViewActivity activity;
	
	PdfPrintClickListener(PDFWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{		
			activity.printWebView(activity.webView);
		}
		else
		{
			activity.openTriggerImages();
		}
		
	}
}
