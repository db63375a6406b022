/*
 * Hosts an interstitial ad screen by forwarding Android lifecycle callbacks to an
 * ActivityLifecycleDelegate created in the constructor, while recording create, start and resume
 * times with AppStartTrace before each super call. Forwarding happens after super for most
 * callbacks but before super on destroy and state saving, and onStart is not forwarded. After
 * onDestroy the delegate is cleared, so later null-checked callbacks fall back to default
 * behaviour.
 */
package com.torrobex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.elderix.sdk.ActivityLifecycleDelegate;

public class InterstitialAdActivity extends Activity {

    /**
     * Created in the constructor and cleared in onDestroy.
     */
    private ActivityLifecycleDelegate delegate = null;

    public InterstitialAdActivity() {
        super();
        this.delegate = new ActivityLifecycleDelegate(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.torrobex.sdk.InterstitialAdActivity");
        super.onCreate(savedInstanceState);

        if (this.delegate != null) {
            this.delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.torrobex.sdk.InterstitialAdActivity");
        super.onResume();
        if (this.delegate != null) {
            this.delegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.delegate != null) {
            this.delegate.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.delegate != null) {
            this.delegate.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The delegate runs before super.onDestroy and is then cleared, so null-checked callbacks
        // after this skip it.
        if (this.delegate != null) {
            this.delegate.onDestroy();
            this.delegate = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The delegate writes into outState before the framework adds its own saved state.
        if (this.delegate != null) {
            this.delegate.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // While a delegate exists it fully handles back presses; the default back handling runs
        // only once onDestroy has cleared it.
        if (this.delegate != null) {
            this.delegate.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (this.delegate != null) {
            this.delegate.onNewIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.torrobex.sdk.InterstitialAdActivity");
        super.onStart();
    }
}
