/*
 * Closes the ad screen as soon as it is created. Every other lifecycle callback does nothing,
 * since after finish there is no state to keep or restore.
 */
package com.elderix.sdk.ui.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elderix.sdk.ActivityLifecycleListener;

/**
 * The ad screen's adapter when its Intent carries no ad: there is nothing to show, so the screen
 * closes.
 */
public class DefaultAdapter implements ActivityLifecycleListener {
    private final Activity activity;

    public DefaultAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling finish in onCreate means the activity is never shown; Android takes it straight
        // to onDestroy.
        activity.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
