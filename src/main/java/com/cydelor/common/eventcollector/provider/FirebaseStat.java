/*
 * Sends events to Firebase Analytics. init gets the FirebaseAnalytics instance, sets user
 * properties for country, language, app version, channel and device id, and always returns true.
 * The logging methods need init first, since the analytics field is set only there. An exception
 * from analytics.logEvent is caught and dropped; the lifecycle and debug callbacks do nothing.
 */
package com.cydelor.common.eventcollector.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cydelor.common.utils.AppUtils;

import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class FirebaseStat implements StatProvider {

    private FirebaseAnalytics analytics;

    @Override
    public boolean init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        SharedPreferences preferences = context.getSharedPreferences("camera_config_pref",
            Context.MODE_PRIVATE);
        // The country comes from the "country_code_220" entry of the "camera_config_pref"
        // preferences; a missing or empty value leaves the country property unset.
        String country = preferences.getString("country_code_220", "");

        if (!TextUtils.isEmpty(country)) {
            analytics.setUserProperty("country", country);
        }
        analytics.setUserProperty("language", Locale.getDefault().getLanguage());
        analytics.setUserProperty("version", AppUtils.getVersionName(context));

        // Null when the UMENG_CHANNEL metadata is missing, and passed on as is.
        String channel = AppUtils.getMetaData(context, "UMENG_CHANNEL", null);
        analytics.setUserProperty("channel", channel);

        String deviceId = AppUtils.getDeviceId(context);
        analytics.setUserProperty("deviceId", deviceId);

        return true;
    }

    /**
     * info: 普通事件统计
     *
     * @param context android context
     */
    @Override
    public void logEventWithParams(Context context, String eventId, Map<String, String> sets) {
        Bundle bundle = new Bundle();
        // The map is copied outside the try, so a null map still throws to the caller.
        for (Entry<String, String> entry : sets.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        try {
            analytics.logEvent(eventId, bundle);
        } catch (Exception e) {
            //直接try catch掉
        }

    }

    /**
     * info: 普通事件统计
     *
     * @param context android context
     */
    @Override
    public void logEvent(Context context, String eventId) {
        try {
            // An empty Bundle is passed, so both logging paths use the same two-argument call.
            analytics.logEvent(eventId, new Bundle());
        } catch (Exception e) {
            //直接try catch掉
        }
    }

    @Override
    public void onActivityCreate(Context context) {
    }

    @Override
    public void onActivityResume(Context context) {
    }

    @Override
    public void onActivityPause(Context context) {
    }

    @Override
    public void setDebugMode(Boolean debugMode) {
    }
}
