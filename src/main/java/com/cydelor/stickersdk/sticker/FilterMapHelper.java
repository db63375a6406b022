/*
 * Lazily created singleton that maps filter class names to asset paths. On creation it reads
 * filter/filtermap.json, a JSON array of objects with "class" and "path" fields, into a map.
 * Lookups turn a stored path into a FilterInfo2 rooted under "filters/".
 */
package com.cydelor.stickersdk.sticker;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.stickersdk.filter.FilterInfo2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterMapHelper {
    private static final String FILTER_MAP_JSON = "filter/filtermap.json";
    private static final String FILTER_PRE = "filters/";

    private Map<String, String> mFilterMap = null;
    private Context mContext = null;
    private static FilterMapHelper mInstance = null;

    private FilterMapHelper(Context context) {
        mContext = context;
        mFilterMap = new HashMap<String, String>();
        loadFilterMap();
    }

    /**
     * The instance is created once without synchronization and keeps the application context of
     * the first caller; later contexts are ignored.
     */
    public static FilterMapHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FilterMapHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    private void loadFilterMap() {
        try {
            String filterJson = StickerUtil.loadStringFromFile(mContext, FILTER_MAP_JSON);
            // A JSON parse error is printed and leaves the map empty; missing fields read as empty
            // strings, and a repeated class keeps the last path.
            JSONArray filterArray = new JSONArray(filterJson);
            JSONObject filterObj = null;
            for (int i = 0; i < filterArray.length(); i++) {
                filterObj = filterArray.optJSONObject(i);
                if (filterObj != null) {
                    String className = filterObj.optString("class");
                    String path = filterObj.optString("path");

                    mFilterMap.put(className, path);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is matched against class keys; e.g. a key stored with path "abc" gives a
     * FilterInfo2 for "filters/abc", while an unknown key or empty path gives null.
     */
    public FilterInfo2 getFilterByPath(String path) {
        String filterPath = mFilterMap.get(path);
        return !TextUtils.isEmpty(filterPath) ? new FilterInfo2(mContext, FILTER_PRE + filterPath) : null;
    }
}
