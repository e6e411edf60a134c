/*
 * Click handler that closes the dialog it was built with; each listener is tied to the one dialog
 * passed in.
 */
package com.lorrotia.motogar.us;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final BaseActivity host;

    DismissClickListener(BaseActivity baseActivity, Dialog dialog) {
        this.host = baseActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
