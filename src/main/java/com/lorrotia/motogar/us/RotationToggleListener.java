/*
 * Flips every AR geometry between two poses, but only while a feature is tracked; with
 * featureFound false, a click does nothing. In the enabled state, it rotates each geometry by -π/2
 * about the x axis and moves it 50 units down y; otherwise it resets rotation and translation to
 * zero. The enabled flag records which pose is current, and the view icon is animated after each
 * flip.
 */
package com.lorrotia.motogar.us;

import android.view.View;

import com.velrora.sdk.jni.IGeometry;
import com.velrora.sdk.jni.Rotation;
import com.velrora.sdk.jni.Vector3d;

// Listener to toggle between 3D view rotation angles
class RotationToggleListener implements View.OnClickListener {

    final AugmentedReality reality;

    RotationToggleListener(AugmentedReality r) {
        reality = r;
    }

    @Override
    public void onClick(View v) {

        if (reality.featureFound) {

            if (reality.enabled) {

                reality.enabled = false;

                // One Rotation object is shared by all geometries; -π/2 is about -1.5708 radians.
                final Rotation rotation = new Rotation(new Vector3d((float) -Math.PI / 2f, 0.0f, 0.0f));

                for (int k=0; k<reality.geometries.size(); k++) {

                    IGeometry geometry = reality.geometries.get(k);
                    geometry.setRotation(rotation);
                    geometry.setTranslation(new Vector3d(0.0f,-50.0f,0.0f));
                }

            } else {

                final Rotation rotation = new Rotation(new Vector3d(0.0f,0.0f,0.0f));

                for (int k = 0; k<reality.geometries.size(); k++) {

                    IGeometry geometry = reality.geometries.get(k);
                    geometry.setRotation(rotation);
                    geometry.setTranslation(new Vector3d(0.0f,0.0f,0.0f));
                }

                reality.enabled = true;

            }

            reality.animateView(reality.viewIcon);

        }

    }
}
