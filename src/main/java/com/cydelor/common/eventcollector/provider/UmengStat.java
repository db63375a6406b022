/*
 * Sends events to Umeng through MobclickAgent. init starts it with the app key and channel from
 * UmengUtils, the normal scenario type and device checking off, and always returns true. Resume
 * and pause are forwarded to MobclickAgent, unlike in the other providers here, and create does
 * nothing.
 */
package com.cydelor.common.eventcollector.provider;

import android.content.Context;

import com.cydelor.common.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmengStat implements StatProvider {

    @Override
    public boolean init(Context context) {
        //初始化mobclick
        MobclickAgent.startWithConfigure(
                new MobclickAgent.UMAnalyticsConfig(context, UmengUtils.getAppKey(context),
                        UmengUtils.getChannel(context)));
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCheckDevice(false);

        return true;
    }

    @Override
    public void setDebugMode(Boolean debugMode) {
        // The debug flag is passed straight to MobclickAgent.
        MobclickAgent.setDebugMode(debugMode);
        // Encryption stays on whatever the debug mode is.
        MobclickAgent.enableEncrypt(true);
    }

    /**
     * info: 普通事件统计
     *
     * @param context android context
     */
    @Override
    public void logEventWithParams(Context context, String eventId, Map<String, String> sets) {
        // The map goes to Umeng unchanged as the event's attributes.
        MobclickAgent.onEvent(context, eventId, sets);
    }

    /**
     * info: 普通事件统计
     *
     * @param context android context
     */
    @Override
    public void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onActivityCreate(Context context) {
    }

    @Override
    public void onActivityResume(Context context) {
        // Forwarded together with onActivityPause, so the agent sees each resume and pause of the
        // activity.
        MobclickAgent.onResume(context);
    }

    @Override
    public void onActivityPause(Context context) {
        MobclickAgent.onPause(context);
    }

}
