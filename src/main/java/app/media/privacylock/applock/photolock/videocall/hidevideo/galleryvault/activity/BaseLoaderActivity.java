/*
 * Shows and hides one blocking progress dialog through static methods, so a screen can call them
 * without an instance.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Holds the one progress dialog shown while a screen loads.
 */
public class BaseLoaderActivity extends BaseActivity {
    /**
     * Static, so only one dialog exists across all screens at a time, and it keeps the activity it
     * was built with until it is hidden.
     */
    private static ProgressDialog progressDialog;

    public static void ShowProgressDialog(Activity activity, String message) {
        // Any earlier dialog is dismissed first, so a second call never leaves the first dialog on
        // screen.
        hideProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so a later hide does nothing.
            progressDialog = null;
        }
    }
}
