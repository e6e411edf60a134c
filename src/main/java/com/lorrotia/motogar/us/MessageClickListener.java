package com.lorrotia.motogar.us;

import android.view.View;

// Listener forwarding clicks to the message activity
class MessageClickListener implements View.OnClickListener {

    final MessageActivity activity;

    MessageClickListener(MessageActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Every click on the attached view is forwarded to continueToScanning.
        activity.continueToScanning();
    }
}
