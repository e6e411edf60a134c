/*
 * Toggles the drawer from the header menu button using BaseActivity.drawerOpen. The flag is
 * updated at once, and BaseDrawerListener sets it again when the drawer settles, which also covers
 * swipes.
 */
package com.lorrotia.motogar.us;

import android.view.View;

// Listener to toggle the drawer menu.
class MenuToggleListener implements View.OnClickListener {

    final BaseActivity activity;

    MenuToggleListener(BaseActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {

        if (!activity.drawerOpen) {
            activity.drawerLayout.openDrawer(activity.drawerView);
            activity.drawerOpen = true;
        } else {
            activity.drawerLayout.closeDrawers();
            activity.drawerOpen = false;
        }

    }
}
