package com.lorrotia.motogar.us;

import android.os.AsyncTask;
import android.util.Log;

import com.lionbridge.utils.AppStrings;

// Class which is handling asynchronous authentication for the login screen
class LoginTask extends AsyncTask {

    final LoginActivity activity;

    LoginTask(LoginActivity a) {
        activity = a;
    }

    /**
     * ready picks the step: false sends the login request, true the api request. Only arg[0] is
     * used.
     */
    protected String authenticate(String... arg) {
        if (activity.ready) {
            return LoginActivity.postSave(arg[0]);
        } else {
            return LoginActivity.postAuthentication(arg[0]);
        }
    }

    protected void handleResult(String result) {

        Log.d("", "result " + result);

        // Any response containing "success" anywhere counts. On failure, ready keeps its value.
        if (result.contains("success")) {

            if (activity.ready) {
                activity.finishSubmission();
            } else {
                // second request with the api value; ready is set before it starts, since its
                // doInBackground reads ready on another thread
                activity.ready = true;
                LoginTask task = new LoginTask(activity);
                task.execute(new String[]{AppStrings.get("api")});
            }

        } else {
            // error
            activity.showToast(AppStrings.get("MessageScreenAuthenticationFailed"));
        }

        // Reset on every outcome, even while the follow-up api request is still running.
        activity.sendButton.setAlpha(1.0f);
        activity.sendButton.setEnabled(true);
        activity.hideProgress();

    }

    @Override
    protected Object doInBackground(Object... arg) {
        // The cast needs execute to receive a String[]; a plain Object[] throws
        // ClassCastException.
        return authenticate((String[])arg);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String)result);
    }


}
