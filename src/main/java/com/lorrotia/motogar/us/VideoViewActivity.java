/*
 * Plays a bundled video full screen with its own controls: a top and a bottom bar that slide in
 * and out, a play button, a seek bar and swipe gestures from VideoTouchListener. The listener and
 * handler classes reach back into this activity's package-visible fields. VideoPreparedListener
 * starts a Timer whose ticks reach VideoProgressHandler, which updates the time and seek bar, and
 * hideControlsTask hides the bars 3 s after they show. Brightness saved in onCreate is put back in
 * onPause.
 */
package com.lorrotia.motogar.us;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lionbridge.utils.Globals;
import com.lionbridge.utils.video.BrightnessUtils;
import com.lionbridge.utils.video.FullScreenVideoView;
import com.lionbridge.utils.video.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

public class VideoViewActivity extends Activity implements View.OnClickListener {
	
	FullScreenVideoView videoView;
	TextView playTime, totalTime;
	ImageView playButton;
	SeekBar seekBar;
	View topLayout, bottomLayout;
	
	private AudioManager audioManager; 
	/**
	 * screenWidth and screenHeight scale swipe distances; onConfigurationChanged refreshes them on
	 * rotation.
	 */
	float screenWidth;
	private float screenHeight;

	int resumePosition; 
	private VolumeToast volumeOverlay;
	
	// brightness
	private int savedBrightness;

	// user touch 
	float touchDownX, touchDownY;
	int touchStartX, touchStartY;
	/**
	 * Distance in pixels, converted from 18 dp, that a finger must move before a touch counts as a
	 * drag.
	 */
	int touchSlop;

	
    private SeekBar.OnSeekBarChangeListener seekBarListener = new VideoSeekBarListener(this);
    
    @SuppressLint("HandlerLeak")
	Handler progressHandler = new VideoProgressHandler(this);
    
    Runnable hideControlsTask = new HideControlsTask(this);

    /**
     * Runs the 1 s progress ticks from VideoPreparedListener until onDestroy cancels it.
     */
    final Timer progressTimer = new Timer();
    
    
    @SuppressLint("SimpleDateFormat")
	String formatTime(long millis) {
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format(new Date(millis));
	}
    
	private void setupVideo() {
		// The android.resource URI names a resource of this package by Globals.videoResource.
		videoView.setVideoURI(Uri.parse("android.resource://com.lorrotia.motogar.us/"+Globals.videoResource));
		videoView.requestFocus();

		videoView.setOnPreparedListener(new VideoPreparedListener(this));

		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		
		videoView.setOnTouchListener(touchListener);
	}
	
	boolean isTap = true;
	private View.OnTouchListener touchListener = new VideoTouchListener(this);

	void seekBackward(float deltaX) {
		// The seek distance is the swiped share of the screen width times the duration: 108 px on
		// a 1080 px screen of a 200000 ms video moves back 20000 ms.
		int time = videoView.getCurrentPosition() - (int) ((deltaX / screenWidth) * videoView.getDuration());
		videoView.seekTo(time);
		seekBar.setProgress((time * 100) / videoView.getDuration());
		playTime.setText(formatTime(time));
	}

	final void toggleControls() {
		// A visible top bar decides the direction; leave animations end with the bars set GONE by
		// their listeners, while entry sets them VISIBLE first so the animation can be seen.
		if(topLayout.getVisibility() == View.VISIBLE) {
			topLayout.clearAnimation();
			Animation a1 = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
			a1.setAnimationListener(new TopAnimationEndListener(this));
			topLayout.startAnimation(a1);

			bottomLayout.clearAnimation();
			Animation a2 = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
			a2.setAnimationListener(new BottomAnimationEndListener(this));
			bottomLayout.startAnimation(a2);
		} else {
			topLayout.setVisibility(View.VISIBLE);
			topLayout.clearAnimation();
			Animation a1 = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
			topLayout.startAnimation(a1);
			
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.clearAnimation();
			Animation a2 = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
			bottomLayout.startAnimation(a2);
			
			// Showing restarts the 3 s countdown, replacing any hide already pending.
			progressHandler.removeCallbacks(hideControlsTask);
	        progressHandler.postDelayed(hideControlsTask, 3000);
		}
	}

	final void seekForward(float deltaX) {
		int time = videoView.getCurrentPosition() + (int) ((deltaX / screenWidth) * videoView.getDuration());
		videoView.seekTo(time);
		seekBar.setProgress((time * 100) / videoView.getDuration());
		playTime.setText(formatTime(time));
	}

	final void decreaseVolume(float deltaY) {
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The change is the swiped share of the screen height times the maximum, tripled: 64 px of
		// 1920 px with a maximum of 15 gives 1.5, truncated to 1 step.
		int volume =  audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - (int) (((deltaY / screenHeight) * maxVolume) * 3f);
		// Clamped at 0; the overlay then gets the volume as a percentage, so 5 of 15 gives 33.
		volume = Math.max(volume, 0);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

		int target = volume * 100 / maxVolume;
		volumeOverlay.showVolume(target);
	}

	final void increaseVolume(float deltaY) {
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + (int) (((deltaY / screenHeight) * maxVolume) * 3f);
		
		volume = Math.min(volume, maxVolume);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		int target = volume * 100 / maxVolume;
		volumeOverlay.showVolume(target);
	}

	final void decreaseBrightness(float deltaY) {
		// Uses 255 as the full range with the same tripled share of screen height: 64 px of 1920
		// px gives 25.
		int brightness = (int) (((deltaY / screenHeight) * 255) * 3f);
		int currentBrightness = BrightnessUtils.getBrightness(this);
		int target = currentBrightness - brightness;
		BrightnessUtils.setBrightness(this, target);
	}

	final void increaseBrightness(float deltaY) {
		int brightness = (int) (((deltaY / screenHeight) * 255) * 3f);
		int currentBrightness = BrightnessUtils.getBrightness(this);
		int target = currentBrightness + brightness;
		BrightnessUtils.setBrightness(this, target);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.play_btn:
			// The play icon shows video_btn_down while paused and video_btn_on while playing.
			if(videoView.isPlaying()) {
				videoView.pause();
				playButton.setImageResource(R.drawable.video_btn_down);
			} else {
				videoView.start();
				playButton.setImageResource(R.drawable.video_btn_on);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// In landscape the two ScreenUtils values are assigned the other way round; other
		// orientations leave both sizes unchanged.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenHeight = ScreenUtils.getScreenWidth(this);
			screenWidth = ScreenUtils.getScreenHeight(this);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenWidth = ScreenUtils.getScreenWidth(this);
			screenHeight = ScreenUtils.getScreenHeight(this);
		}
		
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview_activity);
		volumeOverlay = new VolumeToast(this);
		
		videoView = (FullScreenVideoView) findViewById(R.id.videoview);
		playTime = (TextView)findViewById(R.id.play_time);
		totalTime = (TextView) findViewById(R.id.total_time);
		playButton = (ImageView)findViewById(R.id.play_btn);
		seekBar = (SeekBar)findViewById(R.id.seekbar);
		topLayout = findViewById(R.id.top_layout);
		bottomLayout = findViewById(R.id.bottom_layout);
		
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		screenWidth = ScreenUtils.getScreenWidth(this);
		screenHeight = ScreenUtils.getScreenHeight(this);
	    touchSlop = ScreenUtils.dpToPx(this, 18.0F);
	    // Saved once here so onPause can restore it after swipes have changed it.
	    savedBrightness = BrightnessUtils.getBrightness(this);
	    
	    playButton.setOnClickListener(this);
	    seekBar.setOnSeekBarChangeListener(seekBarListener);
	    setupVideo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer stops further ticks, and removing all callbacks and messages drops
		// any pending hideControlsTask.
		progressTimer.cancel();
		progressHandler.removeMessages(0);
		progressHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
    	BrightnessUtils.setBrightness(this, savedBrightness);
	}
}
