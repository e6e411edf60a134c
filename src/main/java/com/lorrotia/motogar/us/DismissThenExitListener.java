/*
 * Click handler that closes its dialog and then calls exitApp on the host activity, so the dialog
 * is gone first.
 */
package com.lorrotia.motogar.us;

import android.app.Dialog;
import android.view.View;

class DismissThenExitListener implements View.OnClickListener {
    private final Dialog dialog;
    final BaseActivity host;

    DismissThenExitListener(BaseActivity baseActivity, Dialog dialog) {
        this.host = baseActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.host.exitApp();
    }
}
