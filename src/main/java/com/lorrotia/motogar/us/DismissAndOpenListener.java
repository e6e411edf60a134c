/*
 * Click handler for a dialog on the AR screen. It dismisses the dialog, starts ProgressActivity
 * from the AR screen's application context, then calls that screen's exitApp, in that order.
 */
package com.lorrotia.motogar.us;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

// Listener to dismiss a dialog and open the Progress Activity
class DismissAndOpenListener implements View.OnClickListener {

    final AugmentedReality reality;

    private final Dialog dialog;

    DismissAndOpenListener(AugmentedReality r, Dialog d) {
        reality = r;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent progressPage = new Intent(reality.getApplicationContext(), ProgressActivity.class);
        reality.startActivity(progressPage);
        reality.exitApp();
    }
}
