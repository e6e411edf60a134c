/*
 * Click handler that closes its dialog and then asks the host activity to open Wi-Fi settings;
 * dismissal always happens first.
 */
package com.lorrotia.motogar.us;

import android.app.Dialog;
import android.view.View;

class DismissThenWifiSettingsListener implements View.OnClickListener {
    private final Dialog dialog;
    final BaseActivity host;

    DismissThenWifiSettingsListener(BaseActivity baseActivity, Dialog dialog) {
        this.host = baseActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.host.openWifiSettings();
    }
}
