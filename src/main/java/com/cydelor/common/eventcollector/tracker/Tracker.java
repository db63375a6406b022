/*
 * Declares what every EventCollector target implements: init with a Context, which ProviderTracker
 * needs before any call reaches a provider, then activity lifecycle notifications, named events
 * with or without string parameters, and a log switch.
 */
package com.cydelor.common.eventcollector.tracker;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * One target of EventCollector: lifecycle calls and events.
 */
public interface Tracker {

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);

    void onEvent(Context context, String eventName);

    void onEvent(Context context, String eventName, Map<String, String> params);

    void setLogEnabled(Boolean enabled);
}
