/*
 * Wraps Firebase Remote Config in a lazily created singleton. init initializes FirebaseApp, turns
 * developer mode off, loads the XML defaults and starts an asynchronous fetch. A successful fetch
 * activates the new values and logs an analytics event. getString serves the active value, or the
 * caller's default when init has not run, failed, or the value is empty.
 */
package com.cydelor.justshot.support;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.cydelor.common.utils.Logger;
import com.cydelor.common.eventcollector.EventCollector;

import java.util.concurrent.TimeUnit;

import sweet.facecamera.selfie.R;

public class RemoteConfigManager {

  private FirebaseRemoteConfig remoteConfig;
  /**
   * One day, 86400 seconds, of fetch caching. It is static, so setting it to 0 in developer mode
   * would last for the whole process.
   */
  private static long fetchIntervalSeconds = TimeUnit.DAYS.toSeconds(1);
  private Context context;

  private static class SingletonHolder {

    /**
     * The JVM creates this only when getInstance first touches the holder class, which gives lazy,
     * thread-safe construction without locking.
     */
    private static RemoteConfigManager instance = new RemoteConfigManager();
  }

  public static RemoteConfigManager getInstance() {
    return SingletonHolder.instance;
  }

  public void init(Context context) {
    if (context != null) {
      // Keeps the application context so this process-long singleton never holds an Activity
      // alive.
      this.context = context.getApplicationContext();
    }
    FirebaseApp.initializeApp(context);
    // If a NullPointerException is swallowed here, remoteConfig may stay null, and getString then
    // always returns the caller's defaults.
    try {
      // Get Remote Config instance.
      remoteConfig = FirebaseRemoteConfig.getInstance();
      FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
          .setDeveloperModeEnabled(false)
          .build();
      remoteConfig.setConfigSettings(configSettings);
      remoteConfig.setDefaults(R.xml.remote_config_defaults);
      fetchRemoteConfig();
    } catch (NullPointerException npe) {
    }
  }

  private void fetchRemoteConfig() {
    boolean developerModeEnabled = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
    if (developerModeEnabled) {
      fetchIntervalSeconds = 0;
    }
    Logger.log("RemoteConfigManager", "fetch start");
    remoteConfig.fetch(fetchIntervalSeconds)
        .addOnCompleteListener(new OnCompleteListener<Void>() {
          @Override
          public void onComplete(Task<Void> task) {
            if (task.isSuccessful()) {
              Logger.log("RemoteConfigManager", "fetch success");
              if (remoteConfig != null) {
                // Fetched values stay invisible to getString until activated; until then the
                // defaults or previously activated values are served.
                remoteConfig.activateFetched();
              }
              if (context != null) {
                EventCollector.onEvent(context, "key_remote_config_success");
              }
            } else {
              Logger.log("RemoteConfigManager", "fetch Failed");
            }
          }
        });
  }

  public String getString(String key, String def) {
    String value = null;
    if (remoteConfig != null) {
      value = remoteConfig.getString(key);
    }
    // Firebase returns an empty string for unknown keys, so missing keys fall back to def. An
    // empty remote value can never override def.
    if (TextUtils.isEmpty(value)) {
      value = def;
    }

    Log.d("RemoteConfigManager", key + ":" + value);
    return value;
  }
}
