/*
 * Runs on the thread that created it, the activity's, turning what==1 ticks into time text and
 * seek bar updates and what==2 into a controls toggle.
 */
package com.lorrotia.motogar.us;

import android.os.Handler;
import android.os.Message;

class VideoProgressHandler extends Handler {
	
	final VideoViewActivity activity;
	
	VideoProgressHandler(VideoViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.videoView.getCurrentPosition() > 0) {
				activity.playTime.setText(activity.formatTime(activity.videoView.getCurrentPosition()));
				// Progress is a percentage: 30000 ms into a 120000 ms video gives 25; the int
				// product overflows past about 21.4 million ms.
				int progress = (activity.videoView.getCurrentPosition() * 100)/ activity.videoView.getDuration();
				activity.seekBar.setProgress(progress);

				// if video play to end
				if(activity.videoView.getCurrentPosition() > activity.videoView.getDuration() - 100) {
					activity.playTime.setText("00:00");
					activity.seekBar.setProgress(0);
				}

				// The buffer percentage is drawn as the seek bar's secondary progress.
				int percent = activity.videoView.getBufferPercentage();
				activity.seekBar.setSecondaryProgress(percent);
			} else {
				activity.playTime.setText("00:00");
				activity.seekBar.setProgress(0);
			}
			break;
		case 2:
			activity.toggleControls();
			break;
		default:
			break;
		}
	}
}
