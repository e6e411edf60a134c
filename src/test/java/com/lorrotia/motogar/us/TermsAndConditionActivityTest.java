/*
 * Checks the terms screen in both connectivity states. Online, it loads the bundled terms page
 * while a loading dialog shows, and the WebViewClient's page-finished callback dismisses that
 * dialog. Agreeing stores "1" under moto_terms_key, opens the AR screen and finishes. Offline, no
 * page is loaded and a one-button no-internet dialog shows instead.
 */
package com.lorrotia.motogar.us;

import static com.lorrotia.motogar.us.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionActivityTest {

    @Test
    public void onlineTermsLoadUnderLoadingDialogAndAgreeOpensAr() {
        TermsAndConditionActivity activity = Robolectric.setupActivity(TermsAndConditionActivity.class);
        WebView webView = (WebView) activity.findViewById(R.id.wv_mototermlink);
        assertEquals("file:///android_asset/terms.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(activity.loadingDialog.isShowing());

        // The shadow WebView only records the loaded URL, so the test fires the client's
        // onPageFinished by hand.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/terms.html");
        assertFalse(activity.loadingDialog.isShowing());

        activity.agreeButton.performClick();
        assertEquals("1", activity.getSetting("moto_terms_key"));
        assertEquals(AugmentedReality.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsSingleButtonNoInternetDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before setup so the connectivity check made while the screen is created already sees
        // no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        TermsAndConditionActivity activity = Robolectric.setupActivity(TermsAndConditionActivity.class);
        assertNull(shadowOf((WebView) activity.findViewById(R.id.wv_mototermlink)).getLastLoadedUrl());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.noInternetMsg), ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // The offline dialog here has no "no" button, unlike the two-button dialog on the progress
        // screen.
        assertNull(dialog.findViewById(R.id.btn_no));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
