/*
 * Click handler that dismisses the dialog passed at construction and does nothing else, leaving
 * the AR screen as it was.
 */
package com.lorrotia.motogar.us;

import android.app.Dialog;
import android.view.View;

// Listener to dismiss a dialog
class DismissDialogListener implements View.OnClickListener {

    final AugmentedReality reality;

    private final Dialog dialog;

    DismissDialogListener(AugmentedReality r, Dialog d) {
        reality = r;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
