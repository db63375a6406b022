/*
 * Forwards gallery statistics to EventCollector. The event-only forms send a bare event, and the
 * key and value forms wrap the pair in a map and send it with the event.
 */
package com.melnetor.gallery.stats;

import android.content.Context;

import com.cydelor.common.eventcollector.EventCollector;

import java.util.HashMap;
import java.util.Map;

/**
 * Gallery statistics, sent through the app's EventCollector. The log* and on* forms do the same.
 */
public class GalleryStats {

	public static void onEvent(Context context, String name) {
		EventCollector.onEvent(context, name);
	}

	/**
	 * The map holds exactly one entry; a call sends only one parameter.
	 */
	public static void onEvent(Context context, String name, String key, String value) {
		Map<String, String> params = new HashMap<>();
		params.put(key, value);
		EventCollector.onEventWithParams(context, name, params);
	}

	/**
	 * Each of these delegates to one of the two onEvent forms, so all the names send the same
	 * data.
	 */
	public static void onEventWithParam(Context context, String name, String key, String value) {
		onEvent(context, name, key, value);
	}

	public static void logEvent(Context context, String name) {
		onEvent(context, name);
	}

	public static void logEventWithParam(Context context, String name, String key, String value) {
		onEvent(context, name, key, value);
	}
}
