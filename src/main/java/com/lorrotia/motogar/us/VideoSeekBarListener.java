/*
 * Seeks the video when the user drags the seek bar and keeps the controls on screen while a drag
 * is in progress.
 */
package com.lorrotia.motogar.us;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final VideoViewActivity activity;
	
	VideoSeekBarListener(VideoViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user changes seek, because VideoProgressHandler's setProgress calls also reach here
		// with fromUser false; 40 on a 200000 ms video seeks to 80000 ms.
		if (fromUser) {
			int target = (progress * activity.videoView.getDuration()) / 100;
			activity.videoView.seekTo(target);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.progressHandler.removeCallbacks(activity.hideControlsTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.progressHandler.postDelayed(activity.hideControlsTask, 3000);
	}
}
