/*
 * When playback ends, shows the same play icon that onClick uses for a paused video and resets the
 * time text and seek bar to zero.
 */
package com.lorrotia.motogar.us;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VideoViewActivity activity;
	
	VideoCompletionListener(VideoViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playButton.setImageResource(R.drawable.video_btn_down);
		activity.playTime.setText("00:00");
		activity.seekBar.setProgress(0);
	}
}
