/*
 * Consumes every touch event on the view it is attached to by returning true, so nothing behind
 * that view receives them.
 */
package com.lorrotia.motogar.us;

import android.view.MotionEvent;
import android.view.View;

// Listener that consumes all touch events.
class IgnoreTouchListener implements View.OnTouchListener {

    final AugmentedReality reality;

    IgnoreTouchListener(AugmentedReality r) {
        reality = r;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
