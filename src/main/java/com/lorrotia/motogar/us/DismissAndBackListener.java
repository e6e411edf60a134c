package com.lorrotia.motogar.us;

import android.app.Dialog;
import android.view.View;

// Listener to dismiss a dialog and set up the menu drawer again
class DismissAndBackListener implements View.OnClickListener {

    final AugmentedReality reality;

    private final Dialog dialog;

    DismissAndBackListener(AugmentedReality r, Dialog d) {
        reality = r;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Drawer setup runs again once the dialog is gone.
        reality.setupDrawer();
    }
}
