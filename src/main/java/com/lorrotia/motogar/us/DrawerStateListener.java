package com.lorrotia.motogar.us;

import android.view.View;

// Listener recording on the activity whether the menu drawer is open.
class DrawerStateListener implements android.support.v4.widget.f {

    final AugmentedReality reality;

    DrawerStateListener(AugmentedReality r) {
        reality = r;
    }

    /**
     * Slide offsets and state changes are ignored; only the two single-view callbacks change
     * trackingPaused.
     */
    @Override
    public void a(View drawerView, float slideOffset) { }

    @Override
    public void a(int newState) {

        switch (newState) {
            default:
                return;
        }

    }

    /**
     * DrawerToggleListener reads trackingPaused to choose its branch.
     */
    @Override
    public void a(View drawerView) {
        reality.trackingPaused = true;
    }

    @Override
    public void b(View drawerView) {
        reality.trackingPaused = false;
    }
}
