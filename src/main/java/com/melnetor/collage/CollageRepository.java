/*
 * Keeps one process-wide list of collage templates read from config.json through readText, which
 * comes from BufferedResource. getInstance builds the single repository. getCollages and
 * getVisibleCollages load the list on first use, and again while it is still empty. They return
 * either the whole list or a filtered copy. Each string in the JSON "list" array names a
 * subfolder, and each subfolder becomes one CollageTemplate.
 */
package com.melnetor.collage;

import android.content.Context;

import com.cydelor.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollageRepository extends BufferedResource {
    /**
     * Set by the first getInstance call and returned by every later call.
     */
    private static CollageRepository sInstance = null;

    private List<CollageTemplate> collages = null;

    public static CollageRepository getInstance(Context context) {
        if (sInstance == null) {
            // Stores the application context, so the long-lived singleton holds no reference to
            // the caller's Activity or other short-lived context.
            sInstance = new CollageRepository(context.getApplicationContext());
        }

        return sInstance;
    }

    private CollageRepository(Context context) {
        super(context, "collage");
        new LinkedList<>();
    }

    private synchronized void loadConfig() {
        // A non-empty list means the config was already parsed. An empty list is read again, so a
        // missing or unparsable config is retried on every call.
        if (collages != null && collages.size() != 0) {
            return;
        }

        String config = readText("config.json");

        // Assigned before parsing, so callers get an empty list rather than null when the file is
        // missing. Templates added before a JSONException stay in the list.
        collages = new ArrayList<CollageTemplate>();
        if (config == null) {
            return;
        }

        try {
            JSONObject collageConf = new JSONObject(config);

            JSONArray images = collageConf.getJSONArray("list");
            int len = images.length();

            for (int i = 0; i < len; i++) {
                String category = images.getString(i);
                // The entry is appended to the base folder with a slash to form the template's
                // path.
                CollageTemplate collage = new CollageTemplate(context, folder + "/" + category);
                collages.add(collage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得所有的影集模版
     */
    public List<CollageTemplate> getCollages() {
        if (collages == null || collages.size() < 1) {
            loadConfig();
        }

        return collages;
    }

    /**
     * 返回 cellcount==1 的模板；cellcount==0 的模板只有在前一个可见模板的 cellcount 不为 0 时才加入。
     */
    public List<CollageTemplate> getVisibleCollages() {
        if (collages == null || collages.size() < 1) {
            loadConfig();
        }

        // An empty list is returned as the repository's own list, not as a copy.
        if (CollectionUtils.isEmpty(collages)) {
            return collages;
        }
        // Templates whose cell count is neither 0 nor 1 are dropped. For example, counts
        // [0,1,0,0,1,2] give [1,0,1]: the first 0 has nothing kept before it, and the fourth
        // follows a kept 0.
        List<CollageTemplate> visibleCollages = new ArrayList<>();

        for (CollageTemplate item : collages) {
            if (item.getCellCount() == 1) {
                visibleCollages.add(item);
            } else if (item.getCellCount() == 0) {
                // only when previous is not zero
                if (!visibleCollages.isEmpty()
                        && visibleCollages.get(visibleCollages.size() - 1).getCellCount() != 0) {
                    visibleCollages.add(item);
                }
            }
        }
        return visibleCollages;
    }
}
