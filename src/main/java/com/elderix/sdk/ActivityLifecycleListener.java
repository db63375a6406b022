/*
 * Declares callbacks that mirror an activity's lifecycle and configuration, memory and saved-state
 * events, so an implementing object can be forwarded them.
 */
package com.elderix.sdk;

import android.content.res.Configuration;
import android.os.Bundle;

public interface ActivityLifecycleListener {
    public void onConfigurationChanged(Configuration newConfig);
    public void onCreate(Bundle savedInstanceState);
    public void onDestroy();
    public void onLowMemory();
    public void onPause();
    public void onRestart();
    public void onResume();
    public void onSaveInstanceState(Bundle outState);
    public void onStart();
    public void onStop();
}
