package com.velrora.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.velrora.sdk.jni.IGeometry;
import com.velrora.sdk.jni.IVelroraSDKCallback;

/**
 * Stand-in for the AR SDK's camera activity. There is no camera, tracking engine or renderer
 * here: it shows the subclass's layout, creates the SDK object, and once the subclass's onCreate
 * has run, loads its contents and reports the SDK ready. Tracking and animation events reach the
 * subclass's callback from whoever drives it (the tests).
 */
public abstract class ARViewActivity extends Activity {

    protected VelroraSDK velroraSDK;

    protected abstract int getGUILayout();

    protected abstract IVelroraSDKCallback getVelroraSDKCallbackHandler();

    protected abstract void loadContents();

    protected abstract void onGeometryTouched(IGeometry geometry);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getGUILayout());
        velroraSDK = new VelroraSDK();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        IVelroraSDKCallback callback = getVelroraSDKCallbackHandler();
        loadContents();
        callback.onSDKReady();
    }

    /**
     * Renders the next frame; without a renderer there is nothing to draw.
     */
    public void refresh() {
    }
}
