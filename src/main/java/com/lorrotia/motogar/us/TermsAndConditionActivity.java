/*
 * Shows the terms page in a WebView, loading the URL stored under termsandconditionslink while a
 * progress dialog is up; TermsWebViewClient dismisses that dialog and enables the agree button
 * when the page finishes. Without a network connection nothing is loaded, and a custom no-internet
 * dialog appears instead. Agreeing saves moto_terms_key as "1" and moves on to AugmentedReality.
 */
package com.lorrotia.motogar.us;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lionbridge.utils.Globals;
import com.lionbridge.utils.AppStrings;

public class TermsAndConditionActivity extends BaseActivity {
	Button agreeButton;
	/** Progress Dialog for loading webview */
	ProgressDialog loadingDialog;
	
	private void setupScreen() {	
		
		drawerEnabled  = true;
		setupDrawer();

		View subHeader = findViewById(R.id.subheader);
		
		TextView txt_status_with_icon = (TextView) subHeader.findViewById(R.id.tv_status_with_icon);
		Typeface face = Typeface.createFromAsset(getAssets(), Globals.fontPath);
		txt_status_with_icon.setTypeface(face);
		
		txt_status_with_icon.setText(Html.fromHtml(AppStrings.get("termsScreenTitle")));
		
		// agreeButton has to be assigned before the page loads, because TermsWebViewClient enables
		// it in onPageFinished.
		agreeButton = (Button) findViewById(R.id.btn_agree);
		agreeButton.setText(Html.fromHtml(AppStrings.get("termsScreenAgreeBtnLabel")));
		agreeButton.setTypeface(face);
		
		agreeButton.setOnClickListener(new TermsAgreeClickListener(this));		
		
		if(!isNetworkConnected())
		{
			showNoInternetDialog();
		} else {
			WebView view = (WebView) this.findViewById(R.id.wv_mototermlink); 
			WebSettings settings = view.getSettings();
			settings.setJavaScriptEnabled(true);
			view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); 
			// The dialog is created and shown before the client is attached and loading starts,
			// since onPageFinished reads loadingDialog.
			loadingDialog = createProgressDialog(this);
			loadingDialog.show();
			view.setWebViewClient(new TermsWebViewClient(this));
			view.loadUrl(AppStrings.get("termsandconditionslink")); 
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_activity);
        setupScreen();
    }
	
	final void agreeToTerms() {
		// remember that the terms were accepted, then continue to the AR screen
		
		agreeButton.setPressed(true);
		agreeButton.setAlpha(0.5f);
		saveSetting("moto_terms_key", "1");
		
		Intent intent = new Intent(getApplicationContext(), AugmentedReality.class);
		startActivity(intent);
		// finish() takes this screen off the back stack, so pressing Back on the AR screen does
		// not return to the terms.
		finish();
	}
	
	public Dialog createNoInternetDialog() {
		Dialog dialog = new Dialog(TermsAndConditionActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.standard_dialog_single_button);
		// Not cancelable, so Back or a tap outside cannot close it; only the OK button's
		// DialogDismissListener does.
		dialog.setCancelable(false);
		
		TextView txt_msg = (TextView) dialog.findViewById(R.id.txt_msg);
		Typeface face = Typeface.createFromAsset(getAssets(), Globals.fontPath);
		txt_msg.setTypeface(face);
		txt_msg.setText(Html.fromHtml(AppStrings.get("noInternetMsg")));
		
		Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
		btn_ok.setTypeface(face);
		btn_ok.setText(Html.fromHtml(AppStrings.get("ok_btn_label")));
		btn_ok.setOnClickListener(new DialogDismissListener(this, dialog));
		
		return dialog;
	}
	
	@Override
	public void showNoInternetDialog() {
    	// Stores the new dialog in the inherited noInternetDialog field, then applies the
    	// PauseDialogAnimation style and shows it.
    	noInternetDialog = createNoInternetDialog();
    	noInternetDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
    	noInternetDialog.show();
    }
}
