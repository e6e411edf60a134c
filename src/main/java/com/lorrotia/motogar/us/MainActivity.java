/*
 * Acts as the entry screen: it initializes the app context, the font path and the welcome text,
 * then starts AssetExtractTask with this activity. It also holds helpers for a permission check
 * that probes the camera and storage, a non-cancelable permission dialog whose two button
 * listeners receive this activity and the dialog, and a jump to the app's system settings page.
 */
package com.lorrotia.motogar.us;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lionbridge.utils.Globals;
import com.lionbridge.utils.AppContext;
import com.lionbridge.utils.AppStrings;
import com.velrora.sdk.VelroraDebug;

public class MainActivity extends Activity
{
    Dialog permissionDialog;
    private AssetExtractTask permissionTask;

    private void showWelcome()
    {
        TextView tvWelcome = (TextView) findViewById(R.id.tvwelcome);
        Typeface font = Typeface.createFromAsset(getAssets(), Globals.fontPath);
        tvWelcome.setTypeface(font);
        tvWelcome.setText(Html.fromHtml(AppStrings.get("welcometext")));
    }

    /**
     * Opens this package's details page in system settings, where permissions can be changed, and
     * then finishes this activity.
     */
    final void openAppSettings()
    {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        finish();
    }

    /**
     * On API 23 and up, access is probed rather than queried. The camera counts as available if
     * Camera.open does not throw, and storage counts if the external storage directory is
     * writable; both must hold. Below API 23 the method returns true without probing.
     */
    public  boolean checkPermissions()
    {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            boolean camera = false;
            try
            {
                // camera becomes true whenever open returns, even if it returns null; only an
                // exception leaves it false.
                Camera opened = Camera.open();
                camera = true;
                // Released at once, so the AR screen can open the camera later.
                if (opened != null)
                    opened.release();
            }
            catch (Exception e)
            {

            }
            Log.v("", "camera : " + camera);
            if (Environment.getExternalStorageDirectory().canWrite() && camera)
                Log.v("", "Permission is granted");
            else
            {
                Log.v("", "Permission is revoked");
                granted = false;
            }
        }
        else
        { //permission is automatically granted on sdk<23 upon installation
            Log.v("", "Permission is granted");
        }
        return granted;
    }

    public void showPermissionDialog()
    {
        permissionDialog = createPermissionDialog();
        // The animation style is set on the dialog window's attributes before show() is called.
        WindowManager.LayoutParams params = permissionDialog.getWindow().getAttributes();
        params.windowAnimations = R.style.PauseDialogAnimation;
        permissionDialog.show();
    }

    public Dialog createPermissionDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.standard_dialog);
        // Back presses and taps outside do not dismiss this dialog.
        dialog.setCancelable(false);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.txt_msg);
        Typeface font = Typeface.createFromAsset(getAssets(), Globals.fontPath);
        tvMsg.setTypeface(font);
        tvMsg.setText(Html.fromHtml(AppStrings.get("checkPermissionMsg")));
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_yes);
        btnConfirm.setTypeface(font);
        btnConfirm.setText(Html.fromHtml(AppStrings.get("check_permission_btn_label")));
        btnConfirm.setOnClickListener(new ConfirmDialogListener(this, dialog));
        Button btnQuit = (Button) dialog.findViewById(R.id.btn_no);
        btnQuit.setTypeface(font);
        btnQuit.setText(Html.fromHtml(AppStrings.get("no_btn_label")));
        btnQuit.setOnClickListener(new QuitDialogListener(this, dialog));
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This has to run before showWelcome and any later screen, because they all read
        // Globals.fontPath.
        AppContext.initialize();
        AppContext.application = getApplication();
        // AppStrings.get runs here only after AppContext has been initialized and given the
        // application.
        Globals.fontPath = AppStrings.get("defaultfont");
        setContentView(R.layout.main_activity);
        showWelcome();
        VelroraDebug.enableLogging(false);
        // Started last, once the layout and the welcome text are in place; its single argument is
        // 0.
        permissionTask = new AssetExtractTask(this);
        permissionTask.execute(new Integer[]{0});
    }
}
