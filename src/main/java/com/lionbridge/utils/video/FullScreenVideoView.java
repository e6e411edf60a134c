/*
 * Makes a VideoView take whatever size its parent gives it, ignoring the video's aspect ratio.
 */
package com.lionbridge.utils.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills its parent whatever the video's own size.
 */
public class FullScreenVideoView extends VideoView {

    private int videoWidth;
    private int videoHeight;

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a zero hint returns the spec's size for exact and at-most specs, and
        // zero for unspecified ones.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    public void setVideoWidth(int width) {
        videoWidth = width;
    }

    public void setVideoHeight(int height) {
        videoHeight = height;
    }
}
