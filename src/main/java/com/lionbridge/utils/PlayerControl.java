package com.lionbridge.utils;

/**
 * What VideoController drives: the player whose controls it shows.
 */
public interface PlayerControl {
    void start();
    void pause();
    int getDuration();
    int getCurrentPosition();
    void seekTo(int pos);
    boolean isPlaying();
    int getBufferPercentage();
    boolean canPause();
    boolean canSeekBackward();
    boolean canSeekForward();
    boolean isFullScreen();
    void requestFullScreenToggle();
}
