/*
 * Maps filter class names to asset directories and builds Filter objects from them. The single
 * shared instance reads filter/filtermap.json once, in its constructor, into filterPaths. After
 * that, createFilter only looks names up there. It returns null when a name is unknown or when the
 * resulting Filter has an empty vertex or fragment shader.
 */
package com.cydelor.justshot.filter;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.advanceditor.editbase.util.TextFileLoader;
import com.cydelor.mediabridgelib.bean.Filter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * the filter loader
 *
 * filter/filtermap.json 中记录了每个滤镜类对应的资源目录
 */
public class FilterLoader {

    private Context context;
    private Map<String, String> filterPaths = null;

    private FilterLoader(Context context){
        this.context = context;
        filterPaths = new HashMap<>();
        loadFilterMap();
    }

    private static FilterLoader sInstance = null;

    public static FilterLoader getInstance(Context context){
        if(sInstance==null){
            // Only the application context is kept, so no Activity is held, and any context passed
            // on later calls is ignored.
            sInstance = new FilterLoader(context.getApplicationContext());
        }
        return sInstance;
    }

    private void loadFilterMap(){

        try {
            String filterJson = TextFileLoader.loadText(context, "filter/filtermap.json");
            if(TextUtils.isEmpty(filterJson)){
                return ;
            }
            JSONArray jArr = new JSONArray(filterJson);
            JSONObject jObj = null;
            String path = null;
            // Each array element must be an object with "class" and "path". Other elements are
            // skipped, missing fields become empty strings, and a repeated class keeps the last
            // path read.
            for(int i=0; i<jArr.length(); ++i) {
                jObj = jArr.optJSONObject(i);
                if(jObj!=null) {
                    String clazzName = jObj.optString("class");
                    path = jObj.optString("path");
                    filterPaths.put(clazzName, path);
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();

        }
    }

    /**
     * @function create filter
     * @param filterClazzName
     * @return  filter resource
     */
    public Filter createFilter(String filterClazzName){

        String filterPath = filterPaths.get(filterClazzName);
        if(TextUtils.isEmpty(filterPath)) {
            return null;
        }

        // The mapped path is resolved under "filters/", so a "path" of "sepia" loads from
        // "filters/sepia".
        Filter filter = new Filter(context, "filters/"+filterPath);
        if(TextUtils.isEmpty(filter.getVertexShader())|| TextUtils.isEmpty(filter.getFragmentShader())){
            return null;
        }
        return filter;
    }
}
