package com.lorrotia.motogar.us;

import android.view.View;

// Listener that closes the augmented reality screen.
class RealityClickListener implements View.OnClickListener {

    final AugmentedReality reality;

    RealityClickListener(AugmentedReality r) {
        reality = r;
    }

    @Override
    public void onClick(View v) {
        // Any click on the attached view closes the augmented reality screen.
        reality.exitApp();
    }
}
