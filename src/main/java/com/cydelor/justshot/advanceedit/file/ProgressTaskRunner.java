/*
 * Runs a task on a new background thread while a non-cancelable spinner dialog covers the
 * activity. The dialog is shown and dismissed on the UI thread.
 */
package com.cydelor.justshot.advanceedit.file;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.cydelor.app.NetworkUtil;

import sweet.facecamera.selfie.R;

public class ProgressTaskRunner {
    /**
     * Returns the started thread so callers can join or interrupt it. Both UI steps check that the
     * activity is not destroyed, and dismissal also requires the dialog to be showing, since the
     * show step may have been skipped.
     */
    public static Thread runWithProgressDialog(final Activity activity, String title, String message, final Task task) {
        final Dialog progressDialog = new Dialog(activity, R.style.Theme_dialog);
        progressDialog.setContentView(new ProgressBar(activity));
        progressDialog.setCancelable(false);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!NetworkUtil.isActivityDestroyed(activity)) {
                    progressDialog.show();
                }
            }
        });
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // The dismissal is posted only after execute returns, so the dialog stays up for
                // the whole task.
                task.execute();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!NetworkUtil.isActivityDestroyed(activity) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        });
        thread.start();
        return thread;
    }

    public interface Task {
        void execute();
    }
}
