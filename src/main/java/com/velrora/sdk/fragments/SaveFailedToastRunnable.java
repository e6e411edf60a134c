/*
 * Runnable that, when run, shows a long toast with the MSGE_IMAGE_SAVE_FAILED string on the
 * activity it was given.
 */
package com.velrora.sdk.fragments;

import android.app.Activity;
import android.widget.Toast;

import com.velrora.R;

final class SaveFailedToastRunnable implements Runnable
{
	final Activity activity;
	
	SaveFailedToastRunnable( Activity activity )
	{
		this.activity = activity;
	}
	
	@Override public void run()
	{
		Toast.makeText(activity, activity.getString(R.string.MSGE_IMAGE_SAVE_FAILED), Toast.LENGTH_LONG).show();
	}
}
