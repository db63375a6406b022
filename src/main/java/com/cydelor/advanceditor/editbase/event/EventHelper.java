package com.cydelor.advanceditor.editbase.event;

import android.content.Context;

import com.cydelor.common.eventcollector.EventCollector;

import java.util.HashMap;

/** Editor analytics: one event with one parameter, sent through the app's EventCollector. */
public class EventHelper {

    public static void onEvent(Context context, String event, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        EventCollector.onEventWithParams(context, event, params);
    }

    /** Event name of a shop category: 4 filter, 7 sticker, 14 graffiti, 17 particle. */
    public static String getCategoryName(int category) {
        switch (category) {
            case 4:
                return "filter";
            case 7:
                return "sticker";
            case 14:
                return "graffiti";
            case 17:
                return "particle";
            default:
                return "";
        }
    }
}
