package com.velrora.sdk;

import com.velrora.sdk.jni.IGeometry;
import com.velrora.sdk.jni.IVisualSearchCallback;
import com.velrora.sdk.jni.StringVector;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the AR SDK's engine object. It checks the files it is given and keeps the tracking
 * state; it tracks and renders nothing. A model file here is plain text: each line names one of
 * the model's animations.
 */
public class VelroraSDK {

    private boolean trackingPaused = false;

    public boolean setTrackingConfiguration(File configuration) {
        return configuration != null && configuration.isFile();
    }

    public IGeometry createGeometry(File model) {
        if (model == null || !model.isFile())
            return null;
        try {
            StringVector animations = new StringVector();
            for (String line : Files.readAllLines(model.toPath()))
                if (!line.trim().isEmpty())
                    animations.add(line.trim());
            return new IGeometry(animations);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Visual search needs the vendor's cloud; the stand-in has none, so the callback is never
     * called.
     */
    public void registerVisualSearchCallback(IVisualSearchCallback callback) {
    }

    public void pauseTracking() {
        trackingPaused = true;
    }

    public void resumeTracking() {
        trackingPaused = false;
    }

    public boolean isTrackingPaused() {
        return trackingPaused;
    }
}
