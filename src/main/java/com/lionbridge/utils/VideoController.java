/*
 * Shows player controls over a video and keeps them in step with a PlayerControl that the owner
 * passes in. show() reads the player's duration, position, buffer, play state and fullscreen state
 * into the widgets, makes the bar visible and posts itself as a Runnable that hides it 3 s later.
 * Clicks on the two buttons and drags on the seek bar call back into the player, then re-run
 * show() or repost the hide. A player must be set before any click or drag reaches these
 * listeners, because only show() checks for null.
 */
package com.lionbridge.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrotia.motogar.us.R;

/**
 * Play/pause, seek and fullscreen controls shown over a video for 3 s at a time. All of them work
 * through the PlayerControl given in setMediaPlayer.
 */
public class VideoController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Runnable {

    /**
     * Set only through setMediaPlayer; every update and listener reads the player through this
     * field.
     */
    private PlayerControl player;
    private final ImageButton pauseButton;
    private final Button fullscreenButton;
    private final SeekBar progress;
    private final TextView currentTime;
    private final TextView endTime;
    /**
     * Mirrors the visibility that show() and run() set, so isShowing() needs no view lookup.
     */
    private boolean showing = false;

    /**
     * Inflates the layout into this frame and wires both buttons and the seek bar to this one
     * object, so onClick tells the buttons apart by reference.
     */
    public VideoController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_controller, this);
        pauseButton = (ImageButton) findViewById(R.id.pause);
        fullscreenButton = (Button) findViewById(R.id.fullscreen);
        progress = (SeekBar) findViewById(R.id.mediacontroller_progress);
        currentTime = (TextView) findViewById(R.id.time_current);
        endTime = (TextView) findViewById(R.id.time);
        pauseButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progress.setOnSeekBarChangeListener(this);
        // Starts hidden; nothing shows until show() is called with a player set.
        setVisibility(View.GONE);
    }

    public void setMediaPlayer(PlayerControl player) {
        this.player = player;
    }

    /**
     * Puts the controls at the bottom of the anchor.
     */
    public void setAnchorView(ViewGroup view) {
        // The controls take the anchor's full width and wrap their own height.
        view.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Shows the controls with the player's current state, and hides them again after 3 s. Until
     * a player is set there is nothing to show.
     */
    public void show() {
        if (player == null)
            return;
        updateProgress();
        updatePausePlay();
        updateFullScreen();
        setVisibility(View.VISIBLE);
        showing = true;
        // Dropping any pending hide first means a second show() restarts the 3 s window instead of
        // leaving an earlier hide to close the bar early.
        removeCallbacks(this);
        postDelayed(this, 3000);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Hides the controls; show() posts it.
     */
    @Override
    public void run() {
        setVisibility(View.GONE);
        showing = false;
    }

    /**
     * Public so the owner can refresh the label after it changes fullscreen itself; it reads the
     * player without a null check, so a player must be set first.
     */
    public void updateFullScreen() {
        fullscreenButton.setText(player.isFullScreen() ? R.string.video_exit_fullscreen : R.string.video_fullscreen);
    }

    private void updatePausePlay() {
        pauseButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * The bar runs in thousandths of the duration. For example, position 30000 ms of 120000 ms
     * gives 1000 * 30000 / 120000 = 250. The long multiply keeps 1000 * position from overflowing
     * an int past about 35.8 minutes. When the duration is zero or negative, the primary progress
     * is left as it was.
     */
    private void updateProgress() {
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        if (duration > 0)
            progress.setProgress((int) (1000L * position / duration));
        // A buffer of 40 percent becomes 400 on the same thousandths scale.
        progress.setSecondaryProgress(player.getBufferPercentage() * 10);
        endTime.setText(formatTime(duration));
        currentTime.setText(formatTime(position));
    }

    /**
     * Truncates to whole seconds and does not wrap minutes into hours: 125000 ms gives "02:05" and
     * 3600000 ms gives "60:00".
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the pause button is taken as the fullscreen button, since only
        // these two views register this listener.
        if (v == pauseButton) {
            if (player.isPlaying()) {
                // A playing video that cannot pause is left playing; show() below still refreshes
                // the icon and restarts the hide timer.
                if (player.canPause())
                    player.pause();
            } else {
                player.start();
            }
        } else {
            player.requestFullScreenToggle();
        }
        show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // Progress set by updateProgress arrives with fromUser false, so only drags and taps seek
        // the player.
        if (!fromUser)
            return;
        // Turns the bar value back into milliseconds. For example, value 500 on a 120000 ms video
        // gives 60000. The long cast keeps the multiply from overflowing.
        int target = (int) ((long) player.getDuration() * value / 1000);
        // The direction is judged against the current position, so a backward target is checked
        // with canSeekBackward and any other target with canSeekForward.
        if (target < player.getCurrentPosition() ? !player.canSeekBackward() : !player.canSeekForward())
            return;
        player.seekTo(target);
        // Updates the time text right away instead of waiting for the next show().
        currentTime.setText(formatTime(target));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The controls stay up while the bar is dragged.
        removeCallbacks(this);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Restores the 3 s hide that onStartTrackingTouch removed, counted from the end of the
        // drag.
        postDelayed(this, 3000);
    }
}
