package com.velrora.sdk;

import android.util.Log;

/**
 * Stand-in for the AR SDK's debug log: writes to android.util.Log while logging is enabled.
 */
public final class VelroraDebug {

    private static final String TAG = "Velrora";
    private static boolean enabled = true;

    public static void enableLogging(boolean enable) {
        enabled = enable;
    }

    public static void log(String message) {
        log(Log.DEBUG, message);
    }

    public static void log(int level, String message) {
        if (enabled)
            Log.println(level, TAG, message);
    }

    public static void printStackTrace(int level, Throwable t) {
        log(level, Log.getStackTraceString(t));
    }
}
