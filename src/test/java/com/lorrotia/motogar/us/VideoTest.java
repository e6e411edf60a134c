/*
 * Exercises the help video with its media controller and the full-screen VideoViewActivity. Fake
 * time comes from the main looper: idleFor runs delayed messages such as the controls' auto-hide,
 * while waitFor uses real sleeps for the player's per-second ticks. Each playback setup points
 * Globals.videoResource at a raw resource before building the screen. The ActivityControllers are
 * kept in fields so tests can later drive pause, stop and destroy and check what the screens
 * release.
 */
package com.lorrotia.motogar.us;

import static com.lorrotia.motogar.us.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;

import com.lionbridge.utils.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The help video with its controller, and the full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Advances the looper's fake clock and runs every message that falls due. Thread.sleep alone
     * would not deliver those messages.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Kept so a test can walk the screen through pause, stop and destroy after using it.
     */
    private ActivityController<HelpActivity> helpScreen;
    private ActivityController<VideoViewActivity> playerScreen;

    /**
     * Calls every callback registered on the fake surface holder, as if the surface had just
     * appeared; help playback only starts after this.
     */
    private static void surfaceCreated(HelpActivity help) {
        for (SurfaceHolder.Callback callback : shadowOf(help.videoView).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(help.videoView.getHolder());
    }

    /**
     * Registers a 5000 ms clip with no preparation delay for the resource URI, so
     * ShadowMediaPlayer can prepare it. ASSERT makes any call made in an invalid player state fail
     * the test. idleFor(0) runs the posted start.
     */
    private HelpActivity playingHelp() {
        Globals.videoResource = R.raw.help_en;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.lorrotia.motogar.us/" + R.raw.help_en)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        helpScreen = Robolectric.buildActivity(HelpActivity.class).setup();
        HelpActivity help = helpScreen.get();
        assertFalse(help.mediaPlayer.isPlaying());
        shadowOf(help.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        surfaceCreated(help);
        idleFor(0);
        assertTrue(help.mediaPlayer.isPlaying());
        return help;
    }

    @Test
    public void helpPlaysOnceSurfaceExistsTouchShowsControllerAndCompletionCloses() {
        HelpActivity help = playingHelp();
        help.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(help.mediaController.isShowing());

        help.mediaController.findViewById(R.id.pause).performClick();
        assertFalse(help.mediaPlayer.isPlaying());
        Button fullscreen = (Button) help.mediaController.findViewById(R.id.fullscreen);
        fullscreen.performClick();
        assertTrue(help.isFullScreen());
        assertEquals(help.getString(R.string.video_exit_fullscreen), fullscreen.getText().toString());

        // Three seconds with no touch is enough for the controller to hide itself.
        idleFor(3000);
        assertFalse(help.mediaController.isShowing());
        shadowOf(help.mediaPlayer).invokeCompletionListener();
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpKeepsPlayingOnANewSurfaceAndBackStopsPlaybackThenDestroyReleasesIt() {
        HelpActivity help = playingHelp();
        // back from the home screen, the surface is created again
        surfaceCreated(help);
        assertTrue(help.mediaPlayer.isPlaying());
        help.onBackPressed();
        assertTrue(help.isFinishing());
        // Back only stops the player; it is released (END) only once the screen is destroyed.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(help.mediaPlayer).getState());
        helpScreen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(help.mediaPlayer).getState());
    }

    private VideoViewActivity preparedPlayer() {
        Globals.videoResource = R.raw.motog_en_us;
        playerScreen = Robolectric.buildActivity(VideoViewActivity.class).setup();
        VideoViewActivity player = playerScreen.get();
        assertEquals("android.resource://com.lorrotia.motogar.us/" + R.raw.motog_en_us, shadowOf(player.videoView).getVideoURIString());
        // A 200000 ms duration, and onPrepared is invoked by hand, since the shadow VideoView does
        // not prepare anything itself.
        shadowOf(player.videoView).setDuration(200000);
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        return player;
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void playerTicksEverySecondUntilDestroyedAndTogglesPlayPause() throws Exception {
        VideoViewActivity player = preparedPlayer();
        assertTrue(player.videoView.isPlaying());
        // 200000 ms is 200 s, shown as 03:20.
        assertEquals("03:20", player.totalTime.getText().toString());
        player.videoView.seekTo(50000);
        // Ticks run on real time, so waitFor sleeps. Seeking to 50000 of 200000 ms puts the seek
        // bar at 25 out of 100.
        waitFor(() -> player.playTime.getText().toString().equals("00:50"));
        assertEquals(25, player.seekBar.getProgress());

        player.playButton.performClick();
        assertFalse(player.videoView.isPlaying());
        assertEquals(R.drawable.video_btn_down, shadowOf(player.playButton.getDrawable()).getCreatedFromResId());
        player.playButton.performClick();
        assertTrue(player.videoView.isPlaying());
        assertEquals(R.drawable.video_btn_on, shadowOf(player.playButton.getDrawable()).getCreatedFromResId());

        playerScreen.pause().stop().destroy();
        // Waits longer than one tick, then checks that no message with what 1 is left queued,
        // proving the ticking stopped on destroy.
        Thread.sleep(1100);
        assertFalse(player.progressHandler.hasMessages(1));
    }

    @Test
    public void tapTogglesControlsThatHideAfterThreeSeconds() {
        VideoViewActivity player = preparedPlayer();
        // Four seconds outlasts the three-second hide, so the controls start hidden before the
        // tap.
        idleFor(4000);
        assertEquals(View.GONE, player.topLayout.getVisibility());
        touch(player.videoView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(player.videoView, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(View.VISIBLE, player.topLayout.getVisibility());
        assertEquals(View.VISIBLE, player.bottomLayout.getVisibility());
        idleFor(4000);
        assertEquals(View.GONE, player.topLayout.getVisibility());
        assertEquals(View.GONE, player.bottomLayout.getVisibility());
    }

    @Test
    public void swipesSeekAndChangeBrightnessLeftAndVolumeRight() {
        VideoViewActivity player = preparedPlayer();
        // The distance of a vertical drag is measured against a third of the screen height.
        float third = player.getResources().getDisplayMetrics().heightPixels / 3f;
        float width = player.screenWidth;

        touch(player.videoView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(player.videoView, MotionEvent.ACTION_MOVE, 10 + width / 4, 10);
        // A drag of a quarter of the screen width seeks to a quarter of 200000 ms, that is 50000
        // ms.
        assertEquals(50000, player.videoView.getCurrentPosition());
        touch(player.videoView, MotionEvent.ACTION_UP, 10 + width / 4, 10);

        touch(player.videoView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(player.videoView, MotionEvent.ACTION_MOVE, 10, 10 + third / 2);
        // On the left side, a drag of half a third of the height sets the window brightness to
        // about 128/255.
        assertEquals(128 / 255f, player.getWindow().getAttributes().screenBrightness, 0.01f);
        touch(player.videoView, MotionEvent.ACTION_UP, 10, 10 + third / 2);

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        touch(player.videoView, MotionEvent.ACTION_DOWN, width - 10, 10 + third);
        touch(player.videoView, MotionEvent.ACTION_MOVE, width - 10, 10 + third / 2);
        // On the right side, an upward drag of half a third raises the volume from 0 to half the
        // maximum, using integer division, and shows one toast.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1, ShadowToast.shownToastCount());

        player.onPause();
        // Pausing puts the window brightness back to 1.
        assertEquals(1f, player.getWindow().getAttributes().screenBrightness, 0.01f);
    }
}
