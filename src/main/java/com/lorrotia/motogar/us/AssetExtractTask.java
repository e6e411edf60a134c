/*
 * Extracts the app's bundled assets on a background thread, then decides where the launch screen
 * sends the user. doInBackground hands off to extractAssets, which calls AssetsManager with the
 * false flag as given and turns success or an IOException into a Boolean. onPostExecute passes
 * that Boolean to handleExtraction on the UI thread. If permissions are granted, handleExtraction
 * opens either the terms screen or the AR screen and finishes the launching activity.
 */
package com.lorrotia.motogar.us;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.lionbridge.utils.Globals;
import com.velrora.sdk.VelroraDebug;
import com.velrora.tools.io.AssetsManager;

import java.io.IOException;

// Class to extract assets.
class AssetExtractTask extends AsyncTask {

    final MainActivity activity;

    AssetExtractTask(MainActivity m) {
        activity = m;
    }

    protected Boolean extractAssets(Integer... arg) {

        boolean result;

        try {
            AssetsManager.extractAllAssets(activity.getApplicationContext(), false);
            result = true;
        } catch (IOException e) {
            VelroraDebug.log(Log.ERROR, "Error extracting assets: "+e.getMessage());
            VelroraDebug.printStackTrace(Log.ERROR, e);
            result = false;
        }

        return result;

    }

    protected void handleExtraction(Boolean result) {
        // A failed extraction stops here with no navigation; the error was already logged in
        // extractAssets.
        if (result) {

            // While permissions are missing, the activity is not finished, so the permission
            // dialog has a live window to show on.
            if (!activity.checkPermissions()) {
                activity.showPermissionDialog();
            } else {

                // load the settings
                Globals.preferences = activity.getSharedPreferences("apppreferences", Context.MODE_PRIVATE);

                // Only whether the key exists is tested, not its stored value.
                if (Globals.preferences.contains("moto_terms_key")) {

                    // already completed T&Cs: go to app
                    Intent mainPage = new Intent(activity.getApplicationContext(), AugmentedReality.class);
                    activity.startActivity(mainPage);

                } else {
                    // go to t&cs page
                    Intent tcPage = new Intent(activity.getApplicationContext(), TermsAndConditionActivity.class);
                    activity.startActivity(tcPage);
                }

                // Finishing takes the launch screen off the back stack, so Back from the next
                // screen does not return to it.
                activity.finish();

            }
        }
    }

    @Override
    protected void onPreExecute() { }

    @Override
    protected Object doInBackground(Object... arg) {
        return extractAssets((Integer[])arg);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleExtraction((Boolean)result);
    }

}
