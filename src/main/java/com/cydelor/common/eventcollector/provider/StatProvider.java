package com.cydelor.common.eventcollector.provider;

import android.content.Context;

import java.util.Map;

/**
 * One analytics backend. init reports whether it is usable, and EventCollector registers only
 * providers that return true. The lifecycle callbacks receive the activity as a Context.
 */
public interface StatProvider {

    /**
     * info: SDK初始化
     *
     * @param context android context
     */
    boolean init(Context context);

    /**
     * info: 普通事件统计
     *
     * @param context android context
     */
    void logEventWithParams(Context context, String eventId, Map<String, String> sets);

    /**
     * info: 设置调试模式
     *
     * @param debugMode 是否设置 debugMode
     */
    void setDebugMode(Boolean debugMode);

    /**
     * info: 普通事件统计
     *
     * @param context android context
     */
    void logEvent(Context context, String eventId);

    /**
     * info: Activity onCreate回调
     *
     * @param context android context
     */
    void onActivityCreate(Context context);

    /**
     * info: Activity onResume回调
     *
     * @param context android context
     */
    void onActivityResume(Context context);

    /**
     * info: Activity onPause回调
     *
     * @param context android context
     */
    void onActivityPause(Context context);

}
