package com.lionbridge.utils.video;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness on a 0-255 scale, set on the activity's window only.
 */
public class BrightnessUtils {

    /**
     * The window's brightness where it is set, else the system's.
     */
    public static int getBrightness(Activity activity) {
        float windowBrightness = activity.getWindow().getAttributes().screenBrightness;
        if (windowBrightness >= 0)
            return Math.round(windowBrightness * 255);
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(brightness, 255)) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
