package com.lorrotia.motogar.us;

import android.view.View;

// Listener forwarding the send button click to the login screen
class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Every click on the attached view is forwarded to the send handler, sendCredit.
        activity.sendCredit();
    }
}
