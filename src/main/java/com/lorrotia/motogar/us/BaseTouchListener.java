/*
 * Returns true for every event, so touches on the attached view, such as the drawer panel, never
 * pass through to what lies behind it.
 */
package com.lorrotia.motogar.us;

import android.view.MotionEvent;
import android.view.View;

// Listener that consumes all touch events.
class BaseTouchListener implements View.OnTouchListener {

    final BaseActivity activity;

    BaseTouchListener(BaseActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
