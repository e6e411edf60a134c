package com.velrora.sdk.jni;

import java.util.ArrayList;

/**
 * Stand-in for the AR SDK's list of tracking values.
 */
public class TrackingValuesVector extends ArrayList<TrackingValues> {
}
