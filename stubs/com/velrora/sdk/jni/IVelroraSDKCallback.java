package com.velrora.sdk.jni;

import java.io.File;

/**
 * Stand-in for the AR SDK's engine callbacks; each does nothing unless overridden.
 */
public class IVelroraSDKCallback {

    public void onSDKReady() { }

    public void onAnimationEnd(IGeometry geometry, String animationName) { }

    public void onTrackingEvent(TrackingValuesVector trackingValues) { }

    public void onNewCameraFrame(ImageStruct cameraFrame) { }

    public void onScreenshotImage(ImageStruct image) { }

    public void onScreenshotSaved(File filePath) { }

    public void onCameraImageSaved(File filePath) { }

    public void onMovieEnd(IGeometry geometry, File filePath) { }

    public void onInstantTrackingEvent(boolean success, File filePath) { }

    /** Releases the native side, which the stand-in has none of. */
    public void delete() { }
}
