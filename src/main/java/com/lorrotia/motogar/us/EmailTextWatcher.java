/*
 * Re-runs LoginActivity's email check after every edit to the field, looking the field up by id
 * each time.
 */
package com.lorrotia.motogar.us;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// Watcher validating the email field of the login screen after each change
class EmailTextWatcher implements TextWatcher {

    final LoginActivity activity;

    EmailTextWatcher(LoginActivity a) {
        activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable passed in is not used; the check relies on the activity's layout containing
        // emailTextView.
        activity.validateEmail((EditText) activity.findViewById(R.id.emailTextView));
    }
}
