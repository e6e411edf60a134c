/*
 * Shows a volume level in a custom toast placed near the bottom of the screen. The toast and its
 * VolumeView are built on the first showVolume call and then reused, so later calls update the
 * same view and show the toast again.
 */
package com.lorrotia.motogar.us;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * A Toast that is designed to show the volume level.
 */
public class VolumeToast {

    private Toast toast;
    private VolumeView volumeView;
    private Context context;

    public VolumeToast(Context c) { context = c; }

    public void showVolume(float progress) {

        // Setup the Toast
        if (toast == null) {
            toast = new Toast(context);
            View toastView = LayoutInflater.from(context).inflate(R.layout.vv, null);
            volumeView = (VolumeView) toastView.findViewById(R.id.volumnView);
            toast.setView(toastView);
            // Bottom-centered, with its y offset of 100 measured up from the bottom edge in
            // pixels.
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        volumeView.setProgress(progress);
        toast.show();
    }
}
