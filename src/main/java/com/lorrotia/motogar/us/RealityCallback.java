/*
 * Turns SDK events into fields on the AR screen for that screen to read. When the SDK is ready, it
 * posts the screen's scanRunnable to its handler. A tracking event starts the first animation of
 * each geometry on a reported coordinate system, and records that system and whether it is
 * tracked. When an animation ends, it records the 1-based list position of the finished geometry
 * and sets completionRequested. Camera, screenshot, movie and instant-tracking events are only
 * logged.
 */
package com.lorrotia.motogar.us;

import com.velrora.sdk.VelroraDebug;
import com.velrora.sdk.jni.IGeometry;
import com.velrora.sdk.jni.IVelroraSDKCallback;
import com.velrora.sdk.jni.ImageStruct;
import com.velrora.sdk.jni.StringVector;
import com.velrora.sdk.jni.TrackingValues;
import com.velrora.sdk.jni.TrackingValuesVector;

import java.io.File;

// Velrora SDK callback for the augmented reality screen
final class RealityCallback extends IVelroraSDKCallback {

    final AugmentedReality reality;

    RealityCallback(AugmentedReality r) {
        reality = r;
    }

    @Override
    public void onSDKReady() {
        VelroraDebug.log("The SDK is ready");
        // Posting runs scanRunnable later on the handler's thread rather than inside this SDK
        // callback.
        reality.handler.post(reality.scanRunnable);
    }

    @Override
    public void onAnimationEnd(IGeometry geometry, String animationName) {
        VelroraDebug.log("animation ended"+animationName);
        // A match at list index 2 stores 3. If the geometry is not in the list, helpFeatureIndex
        // keeps its old value, yet completionRequested is still set.
        for(int k=0;k<reality.geometries.size();k++) {
            if (geometry.equals(reality.geometries.get(k))) {
                // stored 1-based
                reality.helpFeatureIndex = k+1;
            }
        }
        reality.completionRequested = true;
    }

    @Override
    public void onTrackingEvent(TrackingValuesVector trackingValues) {

        // Reset before the loop, so an empty vector leaves featureIndex at 0 and helpShown false,
        // while featureFound keeps its previous value.
        reality.featureIndex = 0;
        reality.helpShown = false;
        for( int i=0; i<trackingValues.size(); i++) {

            final TrackingValues tv = trackingValues.get(i);
            VelroraDebug.log("Tracking state for COS "+tv.getCoordinateSystemID()+" is "+tv.getState());
            // Overwritten on each pass, so with several entries the last entry's coordinate system
            // ID remains.
            reality.featureIndex = tv.getCoordinateSystemID();

            for(int k=0;k<reality.geometries.size();k++) {

                if (tv.getCoordinateSystemID() == reality.geometries.get(k).getCoordinateSystemID()) {

                    final StringVector animations = reality.geometries.get(k).getAnimationNames();

                    // Geometries with no animations are skipped; otherwise only the first
                    // animation name is started, with false passed as given.
                    if (animations.size() > 0) {
                        reality.geometries.get(k).startAnimation(animations.get(0),false);
                    }

                }

            }

            // Like featureIndex, featureFound ends up reflecting only the last entry in the
            // vector.
            if (tv.isTrackingState()) {
                reality.featureFound = true;
            } else {
                reality.featureFound = false;
            }

        }

    }

    @Override
    public void onNewCameraFrame(ImageStruct cameraFrame) {
        VelroraDebug.log("a new camera frame image is delivered"+cameraFrame.getTimestamp());
    }

    @Override
    public void onScreenshotImage(ImageStruct image) {
        VelroraDebug.log("screenshot image is received"+image.getTimestamp());
    }

    @Override
    public void onScreenshotSaved(File filePath) {
        VelroraDebug.log("screenshot image is saved to"+filePath.getPath());
    }

    @Override
    public void onCameraImageSaved(File filePath) {
        VelroraDebug.log("a new camera frame image is saved to"+filePath.getPath());
    }

    @Override
    public void onMovieEnd(IGeometry geometry, File filePath) {
        VelroraDebug.log("movie ended"+filePath.getPath());
    }

    @Override
    public void onInstantTrackingEvent(boolean success, File filePath) {
        if (success) {
            VelroraDebug.log("Instant 3D tracking is successful");
        }
    }
}
