/*
 * Fans each Tracker call out to a set of statistics providers chosen by a subclass. init asks
 * createProviders for an array and keeps only the providers whose own init returned true. Every
 * lifecycle, event and log call then loops over that kept list in registration order. A provider
 * that fails init never receives a later call, and calls made before init reach no provider at
 * all.
 */
package com.cydelor.common.eventcollector.tracker;

import android.app.Activity;
import android.content.Context;

import com.cydelor.common.eventcollector.provider.StatProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Tracker over StatProviders: init registers each provider whose init returns true, and every
 * later call goes to the registered ones.
 */
abstract class ProviderTracker implements Tracker {

    /**
     * Copy-on-write, so a loop already running keeps iterating a stable snapshot even if init adds
     * providers at the same time.
     */
    private final List<StatProvider> providers = new CopyOnWriteArrayList<>();

    protected abstract StatProvider[] createProviders();

    @Override
    public void init(Context context) {
        // Each call to init builds new provider instances and appends the ones that initialise, so
        // a second init doubles the registered set.
        for (StatProvider provider : createProviders()) {
            if (provider.init(context)) {
                providers.add(provider);
            }
        }
    }

    @Override
    public void onActivityCreate(Activity activity) {
        for (StatProvider provider : providers) {
            provider.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        for (StatProvider provider : providers) {
            provider.onActivityPause(activity);
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        for (StatProvider provider : providers) {
            provider.onActivityResume(activity);
        }
    }

    @Override
    public void onEvent(Context context, String eventName) {
        for (StatProvider provider : providers) {
            provider.logEvent(context, eventName);
        }
    }

    @Override
    public void onEvent(Context context, String eventName, Map<String, String> params) {
        for (StatProvider provider : providers) {
            provider.logEventWithParams(context, eventName, params);
        }
    }

    @Override
    public void setLogEnabled(Boolean enabled) {
        for (StatProvider provider : providers) {
            provider.setDebugMode(enabled);
        }
    }
}
