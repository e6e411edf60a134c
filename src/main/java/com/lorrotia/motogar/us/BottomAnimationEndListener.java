/*
 * When the controls' leave animation ends, the bottom bar is set GONE, so the next toggleControls
 * call sees the controls as hidden and shows them.
 */
package com.lorrotia.motogar.us;

import android.view.View;
import android.view.animation.Animation;

class BottomAnimationEndListener extends ActivityAnimationListener {
	
	final VideoViewActivity activity;
	
	BottomAnimationEndListener(VideoViewActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		activity.bottomLayout.setVisibility(View.GONE);
	}
}
