package com.lorrotia.motogar.us;

import com.velrora.sdk.jni.IVisualSearchCallback;

// Velrora SDK visual search callback for the augmented reality screen
final class VisualSearchCallback extends IVisualSearchCallback {

    final AugmentedReality reality;

    VisualSearchCallback(AugmentedReality r) {
        reality = r;
    }
}
