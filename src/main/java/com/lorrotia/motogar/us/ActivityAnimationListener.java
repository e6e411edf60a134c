package com.lorrotia.motogar.us;

import android.view.animation.Animation;

/**
 * Base for the control bar animation listeners of the full-screen player; it does nothing itself.
 */
class ActivityAnimationListener implements Animation.AnimationListener {

	final VideoViewActivity activity;

	ActivityAnimationListener(VideoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) { }

	@Override
	public void onAnimationEnd(Animation animation) { }

	@Override
	public void onAnimationRepeat(Animation animation) { }
}
