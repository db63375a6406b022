/*
 * Holds one shared instance that reads collage/config.json and builds a CollageTemplate for each
 * folder name in its "list" array, placed under "collage/". getTemplates loads the list on first
 * use. Each template reads its own config only when one of its getters is first called.
 */
package com.melnetor.collage;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollageTemplateManager extends BufferedResource {

	private static CollageTemplateManager instance = null;
	private List<CollageTemplate> templates = null;
	private List<WeakReference<Object>> weakRefs = new LinkedList<WeakReference<Object>>();

	public static CollageTemplateManager getInstance(Context context) {
		// The context from the first call is kept and later contexts are ignored.
		if (instance == null) {
			instance = new CollageTemplateManager(context);
		}
		return instance;
	}

	private CollageTemplateManager(Context context) {
		super(context, "collage");
	}

	private synchronized void loadTemplates() {
		// An empty list counts as not loaded, so a missing or empty config is read again on the
		// next call.
		if (templates == null || templates.size() == 0) {
			String content = readText("config.json");
			// The list is assigned before parsing, so callers get an empty list rather than null
			// when the config is missing, and the templates read before a JSON error are kept.
			templates = new ArrayList<CollageTemplate>();
			if (content == null) {
				return;
			}
			try {
				JSONObject json = new JSONObject(content);
				JSONArray folders = json.getJSONArray("list");
				for (int i = 0, length = folders.length(); i < length; i++) {
					String tempFolder = folders.getString(i);
					CollageTemplate template = new CollageTemplate(context, folder + "/" + tempFolder);
					templates.add(template);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public List<CollageTemplate> getTemplates() {
		if (null == templates || templates.size() < 1) {
			loadTemplates();
		}
		return templates;
	}
}
