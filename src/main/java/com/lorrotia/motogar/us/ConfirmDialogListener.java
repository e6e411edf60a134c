package com.lorrotia.motogar.us;

import android.app.Dialog;
import android.view.View;

// Listener to dismiss a dialog and continue in the main activity
class ConfirmDialogListener implements View.OnClickListener {

    final MainActivity activity;

    private final Dialog dialog;

    ConfirmDialogListener(MainActivity m, Dialog d) {
        activity = m;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // The dialog closes first, then openAppSettings runs; this activity is not finished here.
        activity.openAppSettings();

    }

    }
