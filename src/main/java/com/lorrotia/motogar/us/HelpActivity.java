/*
 * Plays a raw video resource, whose id is taken from Globals.videoResource, in a full-screen
 * window through a MediaPlayer drawing on a SurfaceView. onCreate sets the data source.
 * surfaceCreated gives the player its display and calls prepareAsync once, and onPrepared then
 * wires the VideoController and starts playback. Playback completion finishes the activity, and
 * onDestroy releases the player. The activity itself implements PlayerControl by forwarding to the
 * player, and its fullscreen toggle swaps orientation and resizes the video view.
 */
package com.lorrotia.motogar.us;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.lionbridge.utils.Globals;
import com.lionbridge.utils.PlayerControl;
import com.lionbridge.utils.VideoController;

import java.io.IOException;

/**
 * Plays the raw video chosen in Globals.videoResource and closes itself when playback completes.
 * It also serves as the PlayerControl for VideoController.
 */
public class HelpActivity extends Activity implements
		OnCompletionListener, OnPreparedListener, SurfaceHolder.Callback, PlayerControl {

	SurfaceView videoView;
	MediaPlayer mediaPlayer;
	VideoController mediaController;
	/**
	 * Records which layout toggleFullscreen last applied; isFullScreen reports it to the
	 * controller.
	 */
	private boolean fullscreen = false;
	/**
	 * Keeps prepareAsync to a single call for this player, since MediaPlayer throws
	 * IllegalStateException when preparation is requested again.
	 */
	private boolean prepareRequested = false;
	
	/**
	 *  Media Button
	 */
	@Override
	public void start() {
		// These control calls go straight to MediaPlayer, which accepts them only after
		// preparation.
		mediaPlayer.start();		
	}

	@Override
	public void seekTo(int pos) {
		mediaPlayer.seekTo(pos);		
	}

	@Override
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getBufferPercentage() {
		// A local resource has no buffering to report, so 0 is always returned.
		return 0;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public void pause() {
		mediaPlayer.pause();
	}

	@Override
	public boolean canPause() {
		// Pause and both seek directions are always reported as allowed.
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}
	
	@Override
	public boolean isFullScreen() {
		return fullscreen;
	}

	@Override
	public void requestFullScreenToggle() {
		// toggleFullscreen branches on the fullscreen field rather than on its argument. After the
		// layout changes, the controller is told through updateFullScreen.
		toggleFullscreen(fullscreen);
		mediaController.updateFullScreen();
	}
	
	public void toggleFullscreen(boolean isFullscreen) {
		
		  // When fullscreen is false, the view goes landscape, sized to the full display, and the
		  // flag becomes true. Otherwise it goes portrait at full width with the container's
		  // current height, and the flag becomes false.
		  if (!fullscreen) {
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		 
		    DisplayMetrics displaymetrics = new DisplayMetrics();
		    this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		    int height = displaymetrics.heightPixels;
		    int width = displaymetrics.widthPixels;
		 
		    LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
		    lp.width = width;
		    lp.height = height;
		    lp.setMargins(0, 0, 0, 0);
		    fullscreen = true;
		  } else {
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    
		    DisplayMetrics displaymetrics = new DisplayMetrics();
		    this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		 
		    FrameLayout fl = (FrameLayout)findViewById(R.id.videoSurfaceContainer);
		    int height = fl.getHeight();
		    int width = displaymetrics.widthPixels;
		    LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
		    lp.width = width;
		    lp.height = height;
		    lp.setMargins(0, 0, 0, 0);
		    fullscreen = false;
		  }
		}
	
	/**
	 *  Handler for back button
	 */
	@Override
    public void onBackPressed(){
		// super.onBackPressed finishes the activity first, and playback is then stopped if it is
		// still running.
		super.onBackPressed();
		if ( mediaPlayer.isPlaying()){
			mediaPlayer.stop();
		}
    }
	
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// A touch only reveals the controller if it is hidden. Returning false leaves the event
		// unconsumed.
		if(!mediaController.isShowing()){
			mediaController.show();
		}
        return false;
    }
	
	/**
	 *  Media handler on completion
	 */
	@Override
	public void onCompletion(final MediaPlayer mp) {
		// The screen closes on its own when the video ends.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released here and can't be used afterwards.
		mediaPlayer.release();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Landscape switches the window to fullscreen and portrait forces it out. Other
		// orientations leave the flags unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { 
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}		
	}
	
	/**
	 *  Activity on create handler
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.help_activity);
		
		videoView = (SurfaceView) findViewById(R.id.videoSurface);		
		
		SurfaceHolder videoHolder = videoView.getHolder();
		// Registering this callback is what makes surfaceCreated run, and that is where
		// preparation starts.
		videoHolder.addCallback(this);
		
		mediaPlayer = new MediaPlayer();
		mediaController = new VideoController(this);
		
		mediaPlayer.setOnCompletionListener(this);
		
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// The URI joins the package name with the resource id in Globals.videoResource, which
			// the caller must set before starting this activity.
			mediaPlayer.setDataSource(getApplicationContext(), Uri.parse("android.resource://com.lorrotia.motogar.us/"+Globals.videoResource));
			// If setDataSource throws, the exception is only printed and this listener is left
			// unset.
			mediaPlayer.setOnPreparedListener(this);
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 *  Media handler on Prepared
	 */
	@Override
	public void onPrepared(final MediaPlayer mp) {
		// The controller gets its player and anchor only here, after preparation, and playback
		// starts right after.
		mediaController.setMediaPlayer(this);
		mediaController.setAnchorView((FrameLayout) findViewById(R.id.videoSurfaceContainer));
		
		mediaPlayer.start();
	}
	
	/**
	 *  surface changed media handler
	 */
	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) { }

	/**
	 *  surface created media handler
	 */
	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		// Preparation waits for the surface so the video has a display to draw on; onPrepared then
		// starts playback. A surface created again, on return to this screen, only gets the display.
		mediaPlayer.setDisplay(holder);
		if (!prepareRequested) {
			prepareRequested = true;
			mediaPlayer.prepareAsync();
		}
	}

	/**
	 *  surface destroyed media handler
	 */
	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
	}
}
