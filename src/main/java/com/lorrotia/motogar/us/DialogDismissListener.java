/*
 * Closes the dialog passed to the constructor when the attached view is clicked;
 * TermsAndConditionActivity attaches it to the no-internet dialog's OK button.
 */
package com.lorrotia.motogar.us;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final TermsAndConditionActivity activity;
	private final Dialog dialog;

	DialogDismissListener(TermsAndConditionActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
