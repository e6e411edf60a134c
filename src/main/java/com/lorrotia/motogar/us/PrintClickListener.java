/*
 * A click calls sendTriggerImages; an IOException is only printed to the stack trace, so the user
 * sees no error message.
 */
package com.lorrotia.motogar.us;

import android.view.View;

import java.io.IOException;

class PrintClickListener implements View.OnClickListener {
	final PrintActivity activity;

	PrintClickListener(PrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.sendTriggerImages();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
