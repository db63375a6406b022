/*
 * Sends events to Flurry. init reads the value of the FLURRY_CHANNEL_DEV metadata when
 * Preconditions.isDebug() is true, and of FLURRY_CHANNEL otherwise. When that value is empty, init
 * returns false without starting Flurry; otherwise it passes the value to FlurryAgent.init. The
 * logging calls go straight to FlurryAgent, and the lifecycle callbacks do nothing.
 */
package com.cydelor.common.eventcollector.provider;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.cydelor.common.utils.AppUtils;
import com.cydelor.common.utils.Preconditions;
import com.cydelor.common.utils.StringUtils;

import java.util.Map;
import java.util.Map.Entry;

public class FlurryStat implements StatProvider {

    @Override
    public boolean init(Context context) {
        String channelSet;
        if (Preconditions.isDebug()) {
            channelSet = "FLURRY_CHANNEL_DEV";
        } else {
            channelSet = "FLURRY_CHANNEL";
        }

        if (StringUtils.isEmpty(AppUtils.getMetaData(context,
                channelSet, null))) {
            Log.e("FlurryStatApiImpl", "Flurry_channel" + channelSet + " is empty !!!!!");
            return false;
        }
        // The metadata is read a second time here rather than reused from the check above.
        FlurryAgent.init(context, AppUtils.getMetaData(context, channelSet, null));
        return true;
    }

    /**
     * info: 普通事件统计
     *
     * @param context android context
     */
    @Override
    public void logEventWithParams(Context context, String eventId, Map<String, String> sets) {
        // The parameter map goes to Flurry unchanged.
        FlurryAgent.logEvent(eventId, sets);
        Bundle bundle = new Bundle();
        for (Entry<String, String> entry : sets.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
    }

    /**
     * info: 普通事件统计
     *
     * @param context android context
     */
    @Override
    public void logEvent(Context context, String eventId) {
        FlurryAgent.logEvent(eventId);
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
        // Turns Flurry's own log output on or off.
        FlurryAgent.setLogEnabled(debugMode);
    }
}
