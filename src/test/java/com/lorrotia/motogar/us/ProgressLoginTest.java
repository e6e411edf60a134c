/*
 * Drives the progress, login and message screens under Robolectric, choosing each branch by
 * seeding the "apppreferences" shared preferences and the connectivity shadow before the screen
 * acts. The login tests start an ApiServer on the port named in the "api" string so the activity's
 * HTTP calls reach it. The server's key decides whether it answers success or error. Because the
 * answer arrives from a background task, these tests pump the main looper with waitFor until the
 * screen reacts. Each test builds its own screens, and the server held in a field is stopped after
 * every test.
 */
package com.lorrotia.motogar.us;

import static com.lorrotia.motogar.us.TestSupport.nextStarted;
import static com.lorrotia.motogar.us.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lionbridge.utils.AppStrings;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.Arrays;

/** Progress, login against the API server stand-in, and the message screen. */
@RunWith(RobolectricTestRunner.class)
public class ProgressLoginTest {

    /**
     * Set only by loginWithServerKey, so it stays null in tests that never log in, which is why
     * stopServer checks it.
     */
    private ApiServer server;

    /**
     * Frees the port after each test, so the next test's server can bind the same port from the
     * "api" string instead of failing to start.
     */
    @After
    public void stopServer() {
        if (server != null)
            server.stop();
    }

    /**
     * commit() writes synchronously, so the value is stored before the next screen is set up or
     * button clicked in the same test.
     */
    private static void save(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("apppreferences", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /**
     * With no active network info, the screens are expected to take the device as offline; this
     * changes only the current test's shadow.
     */
    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * The activity is set up before the server starts; that order is harmless because the server
     * is only contacted once the send button is clicked.
     */
    private LoginActivity loginWithServerKey(String key) throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        server = new ApiServer(key);
        server.start(URI.create(AppStrings.get("api")).getPort());
        return activity;
    }

    private static EditText email(LoginActivity activity) {
        return (EditText) activity.findViewById(R.id.emailTextView);
    }

    @Test
    public void progressListsFeaturesTwoARowWithDoneOnesAtFullOpacity() {
        // Three feature entries with two features per row give two rows, the second holding one
        // feature, which is why the list count is 2 and the second row's column-2 icon and
        // separator are invisible.
        save("moto_cos_key", "1_0,2_25,3_0");
        save("moto_score_date_key", "2026-01-02 10:00:00 AM");
        ProgressActivity activity = Robolectric.setupActivity(ProgressActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_progress_features);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("25%", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        TextView lastScore = (TextView) activity.findViewById(R.id.tv_subheaderinstruction);
        assertEquals(View.VISIBLE, lastScore.getVisibility());
        assertEquals("Score sent on 2026-01-02 10:00:00 AM", lastScore.getText().toString());

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Camera", ((TextView) first.findViewById(R.id.coloumn1_tv_title)).getText().toString());
        // The first entry, with value 0, is drawn faded at 0.2, while the second, with value 25,
        // is at full opacity.
        assertEquals(0.2f, first.findViewById(R.id.coloumn1_tv_title).getAlpha(), 0f);
        assertEquals(1f, first.findViewById(R.id.coloumn2_tv_title).getAlpha(), 0f);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_line_horizontal).getVisibility());
        View last = list.getAdapter().getView(1, null, list);
        assertEquals(View.INVISIBLE, last.findViewById(R.id.coloumn2_iv).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.ll_line_horizontal).getVisibility());
        // scrolling hands each row the other's view
        assertEquals(0.2f, list.getAdapter().getView(1, first, list).findViewById(R.id.coloumn2_tv_title).getAlpha(), 0f);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, last, list).findViewById(R.id.coloumn2_iv).getVisibility());

        // A saved score date makes submission refuse with a toast naming that date, rather than
        // starting login.
        activity.onPointsSubmitted(null);
        assertEquals("Score already sent on 2026-01-02 10:00:00 AM", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submittingPointsOpensLoginOnlineOrNoInternetDialogOffline() {
        ProgressActivity activity = Robolectric.setupActivity(ProgressActivity.class);
        // With no saved score, the score text stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_score).getVisibility());
        activity.onPointsSubmitted(null);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));

        goOffline();
        activity.onPointsSubmitted(null);
        // nextStarted consumed the login intent queued by the first submission, so null here
        // proves the offline submission started nothing.
        assertNull(nextStarted(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.noInternetMsg1), ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // Only the listener's type is checked; the "no" button is never clicked.
        assertTrue(shadowOf((View) dialog.findViewById(R.id.btn_no)).getOnClickListener() instanceof DismissThenExitListener);
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void goodEmailIsAuthenticatedAndSavedThenMessageLeadsToAr() throws Exception {
        save("moto_email_key", "first@example.com");
        LoginActivity activity = loginWithServerKey(AppStrings.get("key"));
        assertEquals("first@example.com", email(activity).getText().toString());
        email(activity).setText("user@example.com");
        // The button is disabled while the request is in flight, so a second click cannot send
        // again.
        activity.sendButton.performClick();
        assertFalse(activity.sendButton.isEnabled());

        // Finishing signals that both requests succeeded. The server only records a save for an
        // email that authenticated first.
        waitFor(() -> activity.isFinishing());
        assertEquals(Arrays.asList("user@example.com"), server.getSaved());
        assertEquals("user@example.com", activity.getSetting("moto_email_key"));
        // The stored score date follows the shape of the seeded one: date, time, then a trailing
        // marker.
        assertTrue(activity.getSetting("moto_score_date_key").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d .+"));
        assertEquals(MessageActivity.class.getName(), nextStarted(activity));

        // Robolectric does not launch the started intent, so the message screen is set up on its
        // own.
        MessageActivity message = Robolectric.setupActivity(MessageActivity.class);
        assertEquals(message.getString(R.string.MessageScreenSuccessfull),
                ((TextView) message.findViewById(R.id.tv_screentextcontent)).getText().toString());
        message.findViewById(R.id.messageScreenContinueBtn).performClick();
        assertEquals(AugmentedReality.class.getName(), nextStarted(message));
        assertTrue(message.isFinishing());
    }

    @Test
    public void refusedAnswerShowsAuthenticationFailedAndEnablesButtonAgain() throws Exception {
        // A server holding a different key answers every request with an error, so authentication
        // fails.
        LoginActivity activity = loginWithServerKey("another-key");
        email(activity).setText("user@example.com");
        activity.sendButton.performClick();
        // The button being enabled again marks that the failed answer has been handled.
        waitFor(() -> activity.sendButton.isEnabled());
        assertEquals(activity.getString(R.string.MessageScreenAuthenticationFailed), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getSaved().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void badInputOfflineAndEarlierSubmissionEachGiveTheirMessage() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.sendButton.performClick();
        assertEquals(activity.getString(R.string.loginScreenEmailTextViewErrorEmptyEmail), email(activity).getError().toString());
        email(activity).setText("not-an-email");
        // The invalid-email error appears after setText without any click, so validation runs as
        // the text changes.
        assertEquals(activity.getString(R.string.loginScreenEmailTextViewErrorInvalidEmail), email(activity).getError().toString());
        activity.sendButton.performClick();
        // A click with invalid input only keeps the field error; no toast is shown.
        assertNull(ShadowToast.getLatestToast());

        email(activity).setText("user@example.com");
        save("moto_score_date_key", "2026-01-02 10:00:00 AM");
        activity.sendButton.performClick();
        assertEquals("Score already sent on 2026-01-02 10:00:00 AM", ShadowToast.getTextOfLatestToast());

        goOffline();
        // Here a score date is saved and the device is offline, yet the no-internet message wins,
        // so connectivity is checked before the saved-score check.
        activity.sendButton.performClick();
        assertEquals(activity.getString(R.string.noInternetMsg1), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.sendButton.isEnabled());
    }
}
