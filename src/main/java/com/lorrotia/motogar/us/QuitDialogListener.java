package com.lorrotia.motogar.us;

import android.app.Dialog;
import android.view.View;

// Listener to dismiss a dialog and close the activity
class QuitDialogListener implements View.OnClickListener {

    final MainActivity activity;

    private final Dialog dialog;

    QuitDialogListener(MainActivity m, Dialog d) {
        activity = m;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // finish closes only this activity, unlike exitApp, which ends the process.
        activity.finish();
    }

    }
