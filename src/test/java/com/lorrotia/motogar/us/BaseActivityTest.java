/*
 * Exercises the quit dialog and the drawer menu that BaseActivity gives its screens, using
 * PrintActivity as the host. Each test builds its own activity, clicks real views and runs the
 * main looper so that posted drawer changes land before visibility is checked. Started screens are
 * read through TestSupport.nextStarted, and shared flags through Globals.
 */
package com.lorrotia.motogar.us;

import static com.lorrotia.motogar.us.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lionbridge.utils.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Quit on back and the drawer menu, on the BaseActivity screens (the print screen here). */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void backShowsQuitDialogWhoseNoClosesIt() {
        PrintActivity activity = Robolectric.setupActivity(PrintActivity.class);
        // Back does not leave the screen; it only raises a dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.quitMsg), ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // yes ends the process with System.exit, which would end the test JVM too
        assertTrue(shadowOf((View) dialog.findViewById(R.id.btn_yes)).getOnClickListener() instanceof ExitClickListener);
        // No only dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuButtonTogglesDrawerAndItemsOpenScreens() {
        PrintActivity activity = Robolectric.setupActivity(PrintActivity.class);
        View menuButton = activity.findViewById(R.id.drawer_menu_btn);
        View drawer = activity.findViewById(R.id.drawer);
        // The drawer starts hidden. Each menu-button click flips both its visibility and the
        // drawerOpen flag, after the looper runs.
        assertEquals(View.GONE, drawer.getVisibility());
        menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertTrue(activity.drawerOpen);
        menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, drawer.getVisibility());
        assertFalse(activity.drawerOpen);

        // the current screen's item is dimmed and ignored
        assertEquals(0.5f, activity.findViewById(R.id.menu_item2_tv).getAlpha(), 0f);
        // Other items keep full alpha; the current screen's item stays dimmed.
        assertEquals(1f, activity.findViewById(R.id.menu_item4_tv).getAlpha(), 0f);
        activity.findViewById(R.id.menu_item2).performClick();
        assertNull(nextStarted(activity));

        // Help opens over the current screen without finishing it and selects the general help
        // video.
        activity.findViewById(R.id.menu_item3).performClick();
        assertEquals(HelpActivity.class.getName(), nextStarted(activity));
        assertEquals(R.raw.help_en, Globals.videoResource);
        assertFalse(activity.isFinishing());

        // Terms records that it came from the menu and finishes the print screen, unlike help.
        activity.findViewById(R.id.menu_item5).performClick();
        assertEquals(TermsAndConditionActivity.class.getName(), nextStarted(activity));
        assertTrue(Globals.termsFromMenu);
        assertTrue(activity.isFinishing());

        // The activity keeps taking clicks after finish was requested, so the remaining items can
        // still be checked on it.
        activity.findViewById(R.id.menu_item1).performClick();
        assertEquals(AugmentedReality.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.menu_item4).performClick();
        assertEquals(ProgressActivity.class.getName(), nextStarted(activity));
    }
}
