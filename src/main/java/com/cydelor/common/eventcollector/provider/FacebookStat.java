/*
 * Sends events to the Facebook SDK through an AppEventsLogger. init must return true before any
 * logging call, since only a successful init creates the logger. When the
 * com.facebook.sdk.ApplicationId metadata is empty, init returns false and the logger stays null.
 * The activity lifecycle callbacks do nothing.
 */
package com.cydelor.common.eventcollector.provider;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.cydelor.common.utils.AppUtils;
import com.cydelor.common.utils.Log2;
import com.cydelor.common.utils.StringUtils;

import java.util.Map;

public class FacebookStat implements StatProvider {

    private static final String TAG = "FacebookStatImpl";

    /**
     * Null until init succeeds; both logging methods use it without a check.
     */
    AppEventsLogger logger;

    @Override
    public boolean init(Context context) {
        String apid = AppUtils.getMetaData(context,
                "com.facebook.sdk.ApplicationId", "");
        if (StringUtils.isEmpty(apid)) {
            Log2.error(TAG, "ApplicationId : com.facebook.sdk.ApplicationId is empty !!!!!");
            return false;
        }
        logger = AppEventsLogger.newLogger(context);
        return true;
    }

    /**
     * info: 普通事件统计
     *
     * @param context android context
     */
    @Override
    public void logEventWithParams(Context context, String eventId, Map<String, String> sets) {
        Bundle parameters = new Bundle();
        // Each map entry becomes a string parameter; a null map throws here.
        for (String key : sets.keySet()) {
            parameters.putString(key, sets.get(key));
        }
        logger.logEvent(eventId, parameters);
    }

    /**
     * info: 普通事件统计
     *
     * @param context android context
     */
    @Override
    public void logEvent(Context context, String eventId) {
        logger.logEvent(eventId);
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
        FacebookSdk.setIsDebugEnabled(debugMode);
        if (debugMode) {
            // APP_EVENTS logging is added only when debugMode is true; passing false does not
            // remove it here.
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }
}
