package com.lorrotia.motogar.us;

import android.view.View;

// Listener recording on the activity whether the menu drawer is open.
class BaseDrawerListener implements android.support.v4.widget.f {

    final BaseActivity activity;

    BaseDrawerListener(BaseActivity a) {
        activity = a;
    }

    /**
     * Offsets and state values are ignored.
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
     * MenuToggleListener reads drawerOpen to choose its branch.
     */
    @Override
    public void a(View drawerView) {
        ((BaseActivity)activity).drawerOpen = true;
    }

    @Override
    public void b(View drawerView) {
        ((BaseActivity)activity).drawerOpen = false;
    }
}
