/*
 * Shows the success text after a submission, with a continue button, styled with the shared font
 * and localized HTML strings. continueToScanning starts AugmentedReality and finishes this
 * activity, so pressing back from the scanner does not return here.
 */
package com.lorrotia.motogar.us;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.lionbridge.utils.Globals;
import com.lionbridge.utils.AppStrings;

public class MessageActivity extends BaseActivity
{
    private void setupScreen()
    {
        // Both flags are set before setupDrawer is called. Back does not quit the app here, and
        // the drawer stays off.
        quitOnBack = false;
        drawerEnabled = false;
        setupDrawer();
        Typeface font = Typeface.createFromAsset(getAssets(), Globals.fontPath);
        TextView tvScreenTextContent = (TextView) findViewById(R.id.tv_screentextcontent);
        tvScreenTextContent.setTypeface(font);
        tvScreenTextContent.setText(Html.fromHtml(AppStrings.get("MessageScreenSuccessfull")));
        Button continueBtn = (Button) findViewById(R.id.messageScreenContinueBtn);
        continueBtn.setText(Html.fromHtml(AppStrings.get("messageScreenContinueBtnLabel")));
        continueBtn.setTypeface(font);
        continueBtn.setOnClickListener(new MessageClickListener(this));
    }

    final void continueToScanning()
    {
        startActivity(new Intent(this.getApplicationContext(), AugmentedReality.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);
        setupScreen();
    }
}
