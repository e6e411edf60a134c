/*
 * Runs on the Timer's background thread and sends message 1 to progressHandler, which updates the
 * playback views on its own thread.
 */
package com.lorrotia.motogar.us;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	
	final VideoPreparedListener listener;
	
	ProgressTimerTask(VideoPreparedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.progressHandler.sendEmptyMessage(1);
	}
}
