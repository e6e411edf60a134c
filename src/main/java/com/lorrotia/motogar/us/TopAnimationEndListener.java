/*
 * When the controls' leave animation ends, the top bar is set GONE, which toggleControls reads as
 * hidden and shows again on its next call.
 */
package com.lorrotia.motogar.us;

import android.view.View;
import android.view.animation.Animation;

class TopAnimationEndListener extends ActivityAnimationListener {
	
	final VideoViewActivity activity;
	
	TopAnimationEndListener(VideoViewActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		activity.topLayout.setVisibility(View.GONE);
	}
}
