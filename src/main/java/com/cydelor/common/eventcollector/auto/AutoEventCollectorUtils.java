/*
 * Holds one static on/off switch for automatic click tracking, off by default and checked by the
 * activity on every touch. It also forwards each click id, logged with a "click_" prefix, to
 * EventCollector.logEvent.
 */
package com.cydelor.common.eventcollector.auto;

import android.content.Context;

import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.utils.Log2;

/**
 * 自动事件收集工具类
 */
public class AutoEventCollectorUtils {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AutoEventCollectorUtils.enabled = enabled;
        Log2.debug("AutoEventCollectorUtils", " switch is " + Boolean.toString(AutoEventCollectorUtils.enabled));
    }

    public static void trackClick(Context context, String eventId) {
        Log2.debug("AutoEventCollectorUtils", "click_" + eventId);
        EventCollector.logEvent(context, eventId);
    }
}
