/*
 * Ties the AR screen's trackingPaused flag to the drawer: a fully opened drawer sets it true and a
 * closed one sets it false. This holds even when the drawer is swiped instead of toggled through
 * DrawerToggleListener, which writes the same flag.
 */
package com.lorrotia.motogar.us;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

// Listener recording on the activity whether the menu drawer is open.
class DrawerStateListener implements DrawerLayout.DrawerListener {

    final AugmentedReality reality;

    DrawerStateListener(AugmentedReality r) {
        reality = r;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) { }

    @Override
    public void onDrawerStateChanged(int newState) { }

    @Override
    public void onDrawerOpened(View drawerView) {
        reality.trackingPaused = true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        reality.trackingPaused = false;
    }
}
