/*
 * Hosts a web view screen by forwarding lifecycle callbacks to a WebViewController built in
 * onCreate, recording create, start and resume times with AppStartTrace first. Every forwarded
 * call is wrapped to catch both Exception and Error and log them with SdkLog; failures during
 * create or resume also finish the activity, while later stages only log. Each call checks for a
 * missing controller, which happens when its construction failed.
 */
package com.torrobex.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.elderix.sdk.WebViewController;
import com.torrobex.sdk.log.SdkLog;

public class WebViewActivity extends Activity {

    /**
     * Null until onCreate builds it, and stays null if construction throws.
     */
    private WebViewController webDelegate = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        AppStartTrace.setLauncherActivityOnCreateTime("com.torrobex.sdk.WebViewActivity");

        super.onCreate(savedInstanceState);

        try {
            // The field is assigned before onCreate runs, so if the controller's onCreate throws,
            // the activity finishes but later callbacks still reach this instance.
            this.webDelegate = new WebViewController(this);
            this.webDelegate.onCreate(savedInstanceState);
        } catch (Exception ex) {
            SdkLog.logException(ex);
            this.finish();
        } catch (Error er) {
            SdkLog.logException(er);
            this.finish();
        }
    }

    @Override
    public void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.torrobex.sdk.WebViewActivity");

        super.onResume();

        try {
            if (this.webDelegate != null) {
                this.webDelegate.onResume();
            }
        } catch (Exception ex) {
            SdkLog.logException(ex);
            this.finish();
        } catch (Error er) {
            SdkLog.logException(er);
            this.finish();
        }
    }

    @Override
    public void onPause() {
        // Pause, stop, destroy, save and configuration failures are only logged; the activity
        // keeps going through its normal sequence.
        super.onPause();

        try {
            if (this.webDelegate != null) {
                this.webDelegate.onPause();
            }
        } catch (Exception e) {
            SdkLog.logException(e);
        } catch (Error er) {
            SdkLog.logException(er);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (this.webDelegate != null) {
                this.webDelegate.onStop();
            }
        } catch (Exception e) {
            SdkLog.logException(e);
        } catch (Error er) {
            SdkLog.logException(er);
        }
    }

    @Override
    protected void onDestroy() {

        try {
            if (this.webDelegate != null) {
                this.webDelegate.onDestroy();
            }
        } catch (Exception e) {
            SdkLog.logException(e);
        } catch (Error er) {
            SdkLog.logException(er);
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        try {
            if (this.webDelegate != null) {
                this.webDelegate.onSaveInstanceState(outState);
            }
        } catch (Exception e) {
            SdkLog.logException(e);
        } catch (Error er) {
            SdkLog.logException(er);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        try {
            if (this.webDelegate != null) {
                this.webDelegate.onConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            SdkLog.logException(e);
        } catch (Error er) {
            SdkLog.logException(er);
        }
    }

    @Override
    public void onBackPressed() {

        // Returns after the controller handles the press; if there is no controller or it throws,
        // the default back handling runs.
        try {
            if (this.webDelegate != null) {
                this.webDelegate.onBackPressed();
                return;
            }
        } catch (Exception e) {
            SdkLog.logException(e);
        } catch (Error er) {
            SdkLog.logException(er);
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.torrobex.sdk.WebViewActivity");
        super.onStart();
    }
}
