package com.cydelor.common.eventcollector.auto.core.tracker;

import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.push.pushCore.PushManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Category events: sent through EventCollector as event name with the params plus "category".
 */
public class EventTracker {

    public static void onEvent(String category, String name, Map<String, String> params) {
        Map<String, String> p = new HashMap<>(params);
        p.put("category", category);
        EventCollector.onEventWithParams(PushManager.mContext, name, p);
    }
}
