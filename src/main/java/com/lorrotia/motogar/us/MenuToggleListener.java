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

        // The branch follows drawerOpen, which BaseDrawerListener keeps from the drawer callbacks.
        if (!((BaseActivity)activity).drawerOpen) {
            ((BaseActivity)activity).drawerLayout.h(((BaseActivity)activity).drawerView);
            ((BaseActivity)activity).drawerOpen = true;
        } else {
            ((BaseActivity)activity).drawerLayout.b();
            ((BaseActivity)activity).drawerOpen = false;
        }

    }
}
