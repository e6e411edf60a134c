/*
 * Keeps BaseActivity.drawerOpen matching the drawer's actual state, so opening or closing it by
 * swipe is also seen by MenuToggleListener. Slide and state-change events are ignored.
 */
package com.lorrotia.motogar.us;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

// Listener recording on the activity whether the menu drawer is open.
class BaseDrawerListener implements DrawerLayout.DrawerListener {

    final BaseActivity activity;

    BaseDrawerListener(BaseActivity a) {
        activity = a;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) { }

    @Override
    public void onDrawerStateChanged(int newState) { }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.drawerOpen = true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.drawerOpen = false;
    }
}
