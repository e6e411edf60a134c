package com.velrora.sdk.jni;

/**
 * Stand-in for the AR SDK's rotation, kept as Euler angles in radians.
 */
public class Rotation {

    private final Vector3d angles;

    public Rotation(Vector3d angles) {
        this.angles = angles;
    }

    public Vector3d getAngles() { return angles; }
}
