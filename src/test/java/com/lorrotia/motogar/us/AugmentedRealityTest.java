/*
 * Checks the AR screen's reactions to tracking and animation events: instructions, animation
 * start, help video, feature credit preferences, rotation, quit dialog and drawer. Each test
 * starts from a freshly created activity after assets are extracted. Events go straight into the
 * activity's callback handler, and the main looper is advanced so that posted refreshes and
 * dialogs run before the assertions.
 */
package com.lorrotia.motogar.us;

import static com.lorrotia.motogar.us.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lionbridge.utils.Globals;
import com.velrora.sdk.VelroraSDK;
import com.velrora.sdk.jni.IGeometry;
import com.velrora.sdk.jni.IVelroraSDKCallback;
import com.velrora.sdk.jni.TrackingValues;
import com.velrora.sdk.jni.TrackingValuesVector;
import com.velrora.tools.io.AssetsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The AR screen on the SDK stand-in, driven by tracking and animation events given to its callback. */
@RunWith(RobolectricTestRunner.class)
public class AugmentedRealityTest {

    private AugmentedReality reality;
    private IVelroraSDKCallback callback;

    @Before
    public void setUp() throws Exception {
        // The activity loads its geometries from extracted files, so the assets must be on disk
        // before setupActivity creates it.
        AssetsManager.extractAllAssets(RuntimeEnvironment.getApplication(), false);
        reality = Robolectric.setupActivity(AugmentedReality.class);
        callback = reality.getVelroraSDKCallbackHandler();
    }

    /**
     * Sends a single tracking state for one coordinate system through the callback, the way the
     * SDK would report it.
     */
    private void track(int coordinateSystem, boolean tracking) {
        TrackingValuesVector values = new TrackingValuesVector();
        values.add(new TrackingValues(coordinateSystem, tracking));
        callback.onTrackingEvent(values);
        // the next scan refresh, 500 ms on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Read by reflection because the test needs the activity's private SDK instance to check
     * whether tracking is paused.
     */
    private VelroraSDK sdk() {
        return ReflectionHelpers.getField(reality, "velroraSDK");
    }

    private int visibility(int id) {
        return reality.findViewById(id).getVisibility();
    }

    /**
     * Coordinate system 1 starts only geometry 0's "Take 001". Coordinate system 2 opens the help
     * video once: a further second of looper time starts nothing new. Losing tracking brings the
     * instruction panel back.
     */
    @Test
    public void scanningShowsInstructionThenStartsTrackedAnimationAndHelpOnce() {
        assertEquals(3, reality.geometries.size());
        assertEquals(View.VISIBLE, visibility(R.id.instructionRelativeLayout));
        assertEquals(reality.getString(R.string.instructiononcamera),
                ((TextView) reality.findViewById(R.id.tvinstruction)).getText().toString());

        track(1, true);
        assertEquals("Take 001", reality.geometries.get(0).getCurrentAnimation());
        assertNull(reality.geometries.get(1).getCurrentAnimation());
        assertEquals(View.INVISIBLE, visibility(R.id.instructionRelativeLayout));
        assertEquals(View.VISIBLE, visibility(R.id.iv_viewicon));
        assertNull(nextStarted(reality));

        track(2, true);
        assertEquals(HelpActivity.class.getName(), nextStarted(reality));
        assertEquals(R.raw.motog_en_us, Globals.videoResource);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(nextStarted(reality));

        track(2, false);
        assertEquals(View.VISIBLE, visibility(R.id.instructionRelativeLayout));
    }

    /**
     * Geometry 2 ending turns a stored "1_25,2_0,3_0" into "1_25,2_0,3_25", pauses tracking and
     * shows the completed screen with a credit dialog. Its yes button closes the dialog and leaves
     * the menu button visible, and resumeScanning undoes the pause.
     */
    @Test
    public void animationEndShowsCompletedScreenAndCreditsTheHelpFeature() {
        reality.setPreference("moto_cos_key", "1_25,2_0,3_0");
        track(2, true);
        callback.onAnimationEnd(reality.geometries.get(2), "Take 003");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.VISIBLE, visibility(R.id.completed_screen));
        assertEquals(View.VISIBLE, visibility(R.id.subheader));
        assertTrue(sdk().isTrackingPaused());
        assertEquals("1_25,2_0,3_25", reality.getPreference("moto_cos_key"));

        Dialog credit = ShadowDialog.getLatestDialog();
        assertTrue(credit.isShowing());
        // Only the type of the no button's listener is checked, because clicking it would open
        // another screen.
        assertTrue(shadowOf((View) credit.findViewById(R.id.btn_no)).getOnClickListener() instanceof DismissAndOpenListener);
        credit.findViewById(R.id.btn_yes).performClick();
        assertFalse(credit.isShowing());
        assertEquals(View.VISIBLE, visibility(R.id.drawer_menu_btn));

        reality.resumeScanning();
        assertFalse(sdk().isTrackingPaused());
        assertEquals(View.INVISIBLE, visibility(R.id.completed_screen));
    }

    /**
     * With no stored value, every feature starts at zero, and geometry 1 ending credits 25 to
     * feature 2.
     */
    @Test
    public void nothingStoredCreditsOnlyTheHelpFeature() {
        track(2, true);
        callback.onAnimationEnd(reality.geometries.get(1), "Take 002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("1_0,2_25,3_0", reality.getPreference("moto_cos_key"));
    }

    /**
     * A stored string listing fewer features than the screen has keeps its counts and adds the
     * missing features as zero, so "1_4" becomes "1_4,2_25,3_0".
     */
    @Test
    public void shorterHistoryKeepsItsCountsAndCountsNewFeaturesZero() {
        reality.setPreference("moto_cos_key", "1_4");
        track(2, true);
        callback.onAnimationEnd(reality.geometries.get(1), "Take 002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("1_4,2_25,3_0", reality.getPreference("moto_cos_key"));
    }

    /** An application whose "total_features" string is not a number. */
    public static class UnnumberedFeatures extends Application {
        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.total_features ? "three" : super.getString(id);
                }
            };
        }
    }

    /**
     * When the feature count cannot be read, no geometries load, yet the loading dialog is not
     * left open.
     */
    @Test
    @Config(application = UnnumberedFeatures.class)
    public void failedLoadStillHidesTheLoadingDialog() {
        assertTrue(reality.geometries.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * While tracked, each click toggles every geometry between a rotation of -pi/2 about x with y
     * lowered by 50, and its resting pose. A click after tracking is lost leaves the translation
     * at zero.
     */
    @Test
    public void rotationIconTurnsAndLowersGeometriesWhileTracked() {
        View icon = reality.findViewById(R.id.iv_viewicon);
        track(1, true);
        icon.performClick();
        for (IGeometry geometry : reality.geometries) {
            assertEquals(-Math.PI / 2, geometry.getRotation().getAngles().x, 1e-6);
            assertEquals(-50f, geometry.getTranslation().y, 0f);
        }
        icon.performClick();
        for (IGeometry geometry : reality.geometries) {
            assertEquals(0f, geometry.getRotation().getAngles().x, 0f);
            assertEquals(0f, geometry.getTranslation().y, 0f);
        }

        track(1, false);
        icon.performClick();
        assertEquals(0f, reality.geometries.get(0).getTranslation().y, 0f);
    }

    @Test
    public void backShowsQuitDialogWhoseNoClosesIt() {
        reality.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals(reality.getString(R.string.quitMsg), ((TextView) quit.findViewById(R.id.txt_msg)).getText().toString());
        // Only the type of the yes button's listener is checked, so the test does not quit the
        // screen.
        assertTrue(shadowOf((View) quit.findViewById(R.id.btn_yes)).getOnClickListener() instanceof RealityClickListener);
        quit.findViewById(R.id.btn_no).performClick();
        assertFalse(quit.isShowing());
    }

    /**
     * setupDrawer is called directly before clicking. The AR screen's own menu item is dimmed to
     * 0.5 alpha and starts nothing, while the help item opens HelpActivity with the general help
     * video.
     */
    @Test
    public void drawerMenuTogglesAndOpensHelpOverTheScanner() {
        reality.setupDrawer();
        View menuButton = reality.findViewById(R.id.drawer_menu_btn);
        menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(R.id.drawer));
        menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(R.id.drawer));

        assertEquals(0.5f, reality.findViewById(R.id.menu_item1_tv).getAlpha(), 0f);
        reality.findViewById(R.id.menu_item1).performClick();
        assertNull(nextStarted(reality));
        reality.findViewById(R.id.menu_item3).performClick();
        assertEquals(HelpActivity.class.getName(), nextStarted(reality));
        assertEquals(R.raw.help_en, Globals.videoResource);
    }
}
