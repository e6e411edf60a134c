/*
 * Calls the activity's exitApp on any click; buildQuitDialog uses it as the Yes button handler.
 */
package com.lorrotia.motogar.us;

import android.view.View;

// Listener to exit the app
class ExitClickListener implements View.OnClickListener {

    final BaseActivity activity;

    ExitClickListener(BaseActivity b) {
        activity = b;
    }

    @Override
    public void onClick(View v) {
        activity.exitApp();
    }
}
