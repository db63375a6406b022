package com.elderix.sdk.core;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The SDK's one manager per process. create() starts it with the app's settings (location use,
 * test mode, user id) and makes it ready; shutdown() stops it until the next create().
 * getInstance() hands out the same manager, started or not.
 */
public class AdManager {
    private static AdManager instance;

    private final Context context;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean ready;
    private boolean useLocation;
    private boolean testMode;
    private String userId;
    private Object activeAdapter;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public static synchronized AdManager create(Context context, int useLocation, int testMode, String userId) {
        AdManager manager = getInstance(context);
        manager.useLocation = useLocation != 0;
        manager.testMode = testMode != 0;
        manager.userId = userId;
        manager.ready = true;
        return manager;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The lifecycle adapter of the ad screen in front (null when none).
     */
    public void setActiveAdapter(Object adapter) {
        this.activeAdapter = adapter;
    }

    public void shutdown() {
        ready = false;
        activity = new WeakReference<>(null);
    }
}
