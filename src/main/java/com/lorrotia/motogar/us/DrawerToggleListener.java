/*
 * Opens or closes the AR screen's drawer based on trackingPaused, which also serves as its
 * drawer-open flag. The flag is set right away here, and again by DrawerStateListener once the
 * drawer finishes moving.
 */
package com.lorrotia.motogar.us;

import android.view.View;

// Listener to toggle the menu drawer
class DrawerToggleListener implements View.OnClickListener {

    final AugmentedReality reality;

    DrawerToggleListener(AugmentedReality r) {
        reality = r;
    }

    @Override
    public void onClick(View v) {

        if (!reality.trackingPaused) {
            reality.drawerLayout.openDrawer(reality.drawerView);
            reality.trackingPaused = true;
        } else {
            reality.drawerLayout.closeDrawers();
            reality.trackingPaused = false;
        }

    }
}
