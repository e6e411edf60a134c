/*
 * Once the media is ready, passes its size to the video view, starts playback at resumePosition if
 * nonzero, sets the total time and starts the 1 s progress ticks.
 */
package com.lorrotia.motogar.us;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final VideoViewActivity activity;
	
	VideoPreparedListener(VideoViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		// width and height from mediaplayer
		activity.videoView.setVideoWidth(mp.getVideoWidth());
		activity.videoView.setVideoHeight(mp.getVideoHeight());
		
		activity.videoView.start();
		if (activity.resumePosition != 0) {
			activity.videoView.seekTo(activity.resumePosition);
		} 
		
		activity.progressHandler.removeCallbacks(activity.hideControlsTask);
        activity.progressHandler.postDelayed(activity.hideControlsTask, 3000);
        
        activity.totalTime.setText(activity.formatTime(activity.videoView.getDuration()));
        
        // Each onPrepared call adds another repeating task to the same Timer, ticking every 1000
        // ms from now.
        activity.progressTimer.schedule(new ProgressTimerTask(this), 0, 1000);
        
	}
}
