/*
 * VideoViewActivity posts this with a 3 s delay; running it calls toggleControls, which hides the
 * bars while they are visible.
 */
package com.lorrotia.motogar.us;

class HideControlsTask implements Runnable {
	
	final VideoViewActivity activity;
	
	HideControlsTask(VideoViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.toggleControls();
	}
}
