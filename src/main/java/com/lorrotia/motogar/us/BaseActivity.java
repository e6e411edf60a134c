/*
 * Shared base for the app's screens. It loads the app font and AppStrings texts into its dialogs
 * and drawer menu, reads and writes string settings in the "apppreferences" file, checks
 * connectivity and runs an optional navigation drawer. A subclass sets drawerEnabled and then
 * calls setupDrawer to get the header menu button, the drawer listeners and the menu labels.
 * onMenuClicked then moves between the five screens and closes the drawer. Back shows a quit
 * confirmation or falls through to the default handling, depending on quitOnBack.
 */
package com.lorrotia.motogar.us;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lionbridge.utils.AppContext;
import com.lionbridge.utils.Globals;
import com.lionbridge.utils.AppStrings;

/**
 * This is the base Activity. Several utility methods are included for sharing across the app.
 */
public class BaseActivity extends Activity {

    /**
     * Holds the most recently built no-internet dialog; each showNoInternetDialog call replaces
     * it.
     */
    protected Dialog noInternetDialog;
    private Dialog quitDialog;
    /**
     * setupDrawer does nothing unless this is true when it runs.
     */
    public boolean drawerEnabled = false;
    /**
     * When true, Back shows the quit dialog instead of the default back handling.
     */
    public boolean quitOnBack = true;
    /**
     * BaseDrawerListener and MenuToggleListener both keep this in step, and the menu button reads
     * it to decide whether to open or close.
     */
    boolean drawerOpen = false;
    DrawerLayout drawerLayout;
    View drawerView;
    private boolean menuInitialized = false;
    /**
     * Created with the activity, so it already exists when setupDrawer attaches it to the layout.
     */
    DrawerLayout.DrawerListener drawerListener = new BaseDrawerListener(this);

    /**
     * The dialog is shown first and only afterwards made non-cancelable and given the custom
     * layout. If show throws BadTokenException, the error is ignored, and the dialog is still
     * configured and returned, just not visible.
     */
    public static ProgressDialog createProgressDialog(Context context){

        ProgressDialog dialog = new ProgressDialog(context);

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    private void showQuitDialog() {

        quitDialog = buildQuitDialog();

        // The animation style is set on the window attributes before show, so the opening uses it.
        quitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        quitDialog.show();

    }

    /**
     * Builds a titleless, non-cancelable dialog from the shared standard_dialog layout, with
     * HTML-parsed AppStrings texts. Yes exits through ExitClickListener, and No gets a
     * DismissClickListener that holds this dialog.
     */
    private Dialog buildQuitDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.standard_dialog);
        // Because it is non-cancelable, Back or an outside touch cannot close it; one of the two
        // buttons must be used.
        dialog.setCancelable(false);

        final TextView message = (TextView) dialog.findViewById(R.id.txt_msg);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), Globals.fontPath);
        message.setTypeface(typeFace);
        message.setText(Html.fromHtml(AppStrings.get("quitMsg")));

        final Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        btnYes.setTypeface(typeFace);
        btnYes.setText(Html.fromHtml(AppStrings.get("yes_btn_label")));

        btnYes.setOnClickListener(new ExitClickListener(this));

        final Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        btnNo.setTypeface(typeFace);
        btnNo.setText(Html.fromHtml(AppStrings.get("no_btn_label")));

        btnNo.setOnClickListener(new DismissClickListener(this,dialog));
        return dialog;
    }

    /**
     * Uses the same layout as the quit dialog, but the Yes button opens Wi-Fi settings and the No
     * button quits. Both listeners receive the dialog so they can dismiss it.
     */
    private Dialog buildNoInternetDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.standard_dialog);
        dialog.setCancelable(false);

        final TextView message = (TextView) dialog.findViewById(R.id.txt_msg);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), Globals.fontPath);
        message.setTypeface(typeFace);
        message.setText(Html.fromHtml(AppStrings.get("noInternetMsg1")));

        final Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        btnYes.setTypeface(typeFace);
        btnYes.setText(Html.fromHtml(AppStrings.get("settings_btn_label")));
        btnYes.setOnClickListener(new DismissThenWifiSettingsListener(this,dialog));

        final Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        btnNo.setTypeface(typeFace);
        btnNo.setText(Html.fromHtml(AppStrings.get("quit_btn_label")));

        btnNo.setOnClickListener(new DismissThenExitListener(this,dialog));
        return dialog;
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored.
     */
    public void saveSetting(String item, String value) {

        // persist settings
        Globals.preferences = getSharedPreferences("apppreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = Globals.preferences.edit();
        editor.putString(item, value);
        editor.commit();

    }

    /**
     * The layout must contain drawer_layout, drawer, a header holding drawer_menu_btn, and
     * menu_drawer.
     */
    public void setupDrawer() {

        if (drawerEnabled) {

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerView = findViewById(R.id.drawer);

            final View header = findViewById(R.id.header);
            ImageView drawerMenuBtn = (ImageView) header.findViewById(R.id.drawer_menu_btn);
            drawerMenuBtn.setVisibility(View.VISIBLE);

            drawerMenuBtn.setOnClickListener(new MenuToggleListener(this));

            drawerLayout.setDrawerListener(drawerListener);

            // Consuming every touch on the drawer panel keeps touches from reaching the content
            // behind it.
            drawerView.setOnTouchListener(new BaseTouchListener(this));
            initMenu();

        }

    }

    /**
     * A missing key and a stored empty value both come back as "", so callers cannot tell them
     * apart; for example, getSetting("x") before any saveSetting("x", ...) returns "".
     */
    public String getSetting(String item) {

        Globals.preferences = getSharedPreferences("apppreferences", Context.MODE_PRIVATE);

        if (Globals.preferences.contains(item)) {
            return Globals.preferences.getString(item, "");
        } else {
            return "";
        }

    }

    /**
     * Sets the five menu labels once per activity instance. The entry for the current screen is
     * drawn at alpha 0.5; on AugmentedReality, for example, item 1 is dimmed. The comparison uses
     * the exact class name, so a subclass of one of these screens is not matched.
     */
    public void initMenu() {

        // load the menu items
        if (!menuInitialized) {

            View view = findViewById(R.id.menu_drawer);

            Typeface typeface = Typeface.createFromAsset(getAssets(), Globals.fontPath);

            TextView menuItem1 = (TextView) view.findViewById(R.id.menu_item1_tv);
            menuItem1.setTypeface(typeface);
            menuItem1.setText(Html.fromHtml(AppStrings.get("menu_item1")));

            if (getClass().getName().equals(AugmentedReality.class.getName())) {
                menuItem1.setAlpha(0.5f);
            }

            TextView menuItem2 = (TextView) view.findViewById(R.id.menu_item2_tv);
            menuItem2.setTypeface(typeface);
            menuItem2.setText(Html.fromHtml(AppStrings.get("menu_item2")));

            if (getClass().getName().equals(PrintActivity.class.getName())) {
                menuItem2.setAlpha(0.5f);
            }

            TextView menuItem3 = (TextView) view.findViewById(R.id.menu_item3_tv);
            menuItem3.setTypeface(typeface);
            menuItem3.setText(Html.fromHtml(AppStrings.get("menu_item3")));

            if (getClass().getName().equals(HelpActivity.class.getName())) {
                menuItem3.setAlpha(0.5f);
            }

            TextView menuItem4 = (TextView) view.findViewById(R.id.menu_item4_tv);
            menuItem4.setTypeface(typeface);
            menuItem4.setText(Html.fromHtml(AppStrings.get("menu_item4")));

            if (getClass().getName().equals(ProgressActivity.class.getName())) {
                menuItem4.setAlpha(0.5f);
            }

            TextView menuItem5 = (TextView) view.findViewById(R.id.menu_item5_tv);
            menuItem5.setTypeface(typeface);
            menuItem5.setText(Html.fromHtml(AppStrings.get("menu_item5")));

            if (getClass().getName().equals(TermsAndConditionActivity.class.getName())) {
                menuItem5.setAlpha(0.5f);
            }

            menuInitialized = true;

        }

    }

    /**
     * Ends the whole process with status 0, not only this activity.
     */
    public void exitApp() {
        System.exit(0);
        finish();
    }

    public void showToast(String message) {

        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(this, message, duration);
        toast.show();

    }

    public void showNoInternetDialog() {

        noInternetDialog = buildNoInternetDialog();
        noInternetDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        noInternetDialog.show();

    }

    /**
     * Opens the system Wi-Fi settings on top of this activity, which stays open.
     */
    public void openWifiSettings() {
        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }

    // checks internet connectivity
    public boolean isNetworkConnected() {

        final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();

        // A null active network counts as offline, and so does a network that exists but is still
        // connecting, because only CONNECTED passes.
        return activeInfo != null && activeInfo.getState() == NetworkInfo.State.CONNECTED;

    }

    @Override
    public void onBackPressed() {
        if (quitOnBack) {
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppContext.initialize();
        AppContext.application = getApplication();
        // Every dialog and menu builder passes fontPath to Typeface.createFromAsset, so
        // subclasses must call super.onCreate before building them.
        Globals.fontPath = AppStrings.get("defaultfont");

    }

    /**
     * Matches on the clicked view's id. Clicking the entry for the current screen only closes the
     * drawer. Other entries start their screen and finish this one, except Help, which opens on
     * top and leaves this activity in place.
     */
    public void onMenuClicked(View v) {

        // handle menu item clicks
        switch (v.getId()) {
            case R.id.menu_item1:
                if (!getClass().getName().equals(AugmentedReality.class.getName())) {
                    v.setPressed(true);
                    startActivity(new Intent(getApplicationContext(), AugmentedReality.class));
                    finish();
                }
                break;

            case R.id.menu_item2:
                if (!getClass().getName().equals(PrintActivity.class.getName())) {
                    v.setPressed(true);
                    startActivity(new Intent(getApplicationContext(), PrintActivity.class));
                    finish();
                }
                break;

            case R.id.menu_item3:
                if (!getClass().getName().equals(HelpActivity.class.getName())) {
                    v.setPressed(true);
                    Globals.videoResource = R.raw.help_en;
                    startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                }
                break;

            case R.id.menu_item4:
                if (!getClass().getName().equals(ProgressActivity.class.getName())) {
                    v.setPressed(true);
                    startActivity(new Intent(getApplicationContext(), ProgressActivity.class));
                    finish();
                }
                break;

            case R.id.menu_item5:
                if (!getClass().getName().equals(TermsAndConditionActivity.class.getName())) {
                    v.setPressed(true);
                    // The shown code sets this only here; AssetExtractTask opens the same screen
                    // without setting it.
                    Globals.termsFromMenu = true;
                    startActivity(new Intent(getApplicationContext(), TermsAndConditionActivity.class));
                    finish();
                }
                break;
        }

        // close the drawer
        drawerLayout.closeDrawers();
    }
}
