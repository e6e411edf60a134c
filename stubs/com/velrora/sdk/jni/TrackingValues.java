package com.velrora.sdk.jni;

/**
 * Stand-in for the AR SDK's tracking state of one coordinate system.
 */
public class TrackingValues {

    private final int coordinateSystemID;
    private final boolean tracking;

    public TrackingValues(int coordinateSystemID, boolean tracking) {
        this.coordinateSystemID = coordinateSystemID;
        this.tracking = tracking;
    }

    public int getCoordinateSystemID() { return coordinateSystemID; }

    public String getState() { return tracking ? "tracking" : "lost"; }

    public boolean isTrackingState() { return tracking; }
}
