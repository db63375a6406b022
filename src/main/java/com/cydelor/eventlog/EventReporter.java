/*
 * Static helpers that forward events to EventCollector. The single-pair variant wraps its key and
 * value in a new one-entry HashMap first, so callers with one parameter need not build a map.
 */
package com.cydelor.eventlog;

import android.content.Context;

import com.cydelor.common.eventcollector.EventCollector;

import java.util.HashMap;

public class EventReporter {

    public static void logEvent(Context context, String event) {
        EventCollector.logEvent(context, event);
    }

    public static void logEventWithParam(Context context, String event, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);

        EventCollector.logEventWithParams(context, event, params);
    }

    public static void logEventWithParams(Context context, String event, HashMap<String, String> params) {
        EventCollector.logEventWithParams(context, event, params);
    }
}
