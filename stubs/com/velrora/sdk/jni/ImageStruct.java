package com.velrora.sdk.jni;

/**
 * Stand-in for the AR SDK's camera image; the stand-in keeps only its timestamp.
 */
public class ImageStruct {

    private final double timestamp;

    public ImageStruct(double timestamp) {
        this.timestamp = timestamp;
    }

    public double getTimestamp() { return timestamp; }
}
