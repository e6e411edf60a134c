package com.velrora.sdk.jni;

/**
 * Stand-in for the AR SDK's visual search callback.
 */
public class IVisualSearchCallback {

    /** Releases the native side, which the stand-in has none of. */
    public void delete() { }
}
