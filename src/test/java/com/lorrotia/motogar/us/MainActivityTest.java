/*
 * Checks the launch screen's startup paths: first run, saved terms acceptance and missing external
 * storage. launch() creates MainActivity and waits until it either finishes or shows a dialog, so
 * each test asserts only after startup has decided where to go. OneCamera lets a test tell whether
 * startup left the device camera open.
 */
package com.lorrotia.motogar.us;

import static com.lorrotia.motogar.us.TestSupport.nextStarted;
import static com.lorrotia.motogar.us.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns once the activity is finishing or any dialog exists, which covers both the path that
     * moves to another screen and the permission prompt.
     */
    private MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    /** The device's one camera: it opens again only once released. */
    @Implements(Camera.class)
    public static class OneCamera extends ShadowCamera {
        /**
         * Static, so the in-use state covers every Camera opened while the shadow is active, as
         * with one physical camera.
         */
        private static boolean inUse;

        @Implementation
        protected static Camera open() {
            // A second open before release throws instead of handing out another camera.
            if (inUse)
                throw new RuntimeException("camera in use");
            inUse = true;
            return ShadowCamera.open();
        }

        @Implementation
        protected void release() {
            super.release();
            inUse = false;
        }
    }

    /**
     * The first run shows the welcome text, extracts the trigger data and model files into the
     * app's files folder, and opens terms. The final Camera.open succeeds only if startup left no
     * camera open.
     */
    @Test
    @Config(shadows = OneCamera.class)
    public void launchExtractsAssetsAndOpensTermsOnFirstRun() throws Exception {
        MainActivity activity = launch();
        TextView welcome = (TextView) activity.findViewById(R.id.tvwelcome);
        assertEquals(activity.getString(R.string.welcometext), welcome.getText().toString());
        assertTrue(new File(activity.getFilesDir(), "trigger_data.xml").isFile());
        assertTrue(new File(activity.getFilesDir(), "models/feature2.txt").isFile());
        assertEquals(TermsAndConditionActivity.class.getName(), nextStarted(activity));
        assertNotNull(Camera.open());
    }

    /**
     * With terms already accepted in the preferences file, launch goes straight to the AR screen
     * instead of terms.
     */
    @Test
    public void savedTermsOpenTheArScreen() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("apppreferences", Context.MODE_PRIVATE)
                .edit().putString("moto_terms_key", "1").commit();
        MainActivity activity = launch();
        assertEquals(AugmentedReality.class.getName(), nextStarted(activity));
    }

    /**
     * With no external storage, launch asks for permission. Yes opens this app's details in system
     * settings and finishes the activity, and no closes a new dialog and also finishes.
     */
    @Test
    public void missingStorageShowsPermissionDialog() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(new File("/nonexistent/storage").toPath());
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.checkPermissionMsg),
                ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());

        dialog.findViewById(R.id.btn_yes).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lorrotia.motogar.us", settings.getData().toString());
        assertTrue(activity.isFinishing());

        // Clears the finishing flag left by the yes path, so the later check can only pass because
        // of the no button.
        shadowOf(activity).resetIsFinishing();
        Dialog again = activity.createPermissionDialog();
        again.show();
        again.findViewById(R.id.btn_no).performClick();
        assertTrue(!again.isShowing() && activity.isFinishing());
    }
}
