/*
 * A click on the agree button calls agreeToTerms on the TermsAndConditionActivity this listener
 * was built with.
 */
package com.lorrotia.motogar.us;

import android.view.View;

class TermsAgreeClickListener implements View.OnClickListener {
	final TermsAndConditionActivity activity;

	TermsAgreeClickListener(TermsAndConditionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.agreeToTerms();

	}

}
