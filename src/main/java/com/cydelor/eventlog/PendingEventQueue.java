/*
 * Keeps a static, process-wide list of events and sends them through EventCollector when
 * flushPending is called, then empties the list.
 */
package com.cydelor.eventlog;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.common.eventcollector.EventCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PendingEventQueue {

    private static final List<PendingEvent> pendingEvents = new ArrayList<>();

    /**
     * 内部类
     */
    private static class PendingEvent {
        String eventName;
        HashMap<String, String> params;
    }

    /**
     * 批量发送待执行的事件
     */
    public static void flushPending(Context context) {
        try {
            for (PendingEvent pending : pendingEvents) {
                // Named events with params go through logEventWithParams, and named events without
                // params go through logEvent. Entries with a null or empty name are sent nowhere
                // but are still cleared.
                if (!TextUtils.isEmpty(pending.eventName) && pending.params != null) {
                    EventCollector.logEventWithParams(context, pending.eventName, pending.params);
                } else if (!TextUtils.isEmpty(pending.eventName)) {
                    EventCollector.logEvent(context, pending.eventName);
                }
            }
            pendingEvents.clear();
        } catch (Exception e) {
        }
    }
}
