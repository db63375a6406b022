package com.cydelor.mediabridgelib.bean.template;

import android.content.Context;

import com.cydelor.advanceditor.editbase.util.TextFileLoader;

import org.json.JSONArray;

/**
 * A GL effect read from a resource folder (an absolute path on disk, otherwise under assets):
 * vertex.glsl and fragment.glsl hold its shaders. It is named after the folder. Subclasses may set
 * the shaders and params themselves (a null path reads nothing).
 */
public class GlBaseTempLate {
    protected Context mContext;
    public String mRoot;
    protected String mName;
    protected String mEnglishName;
    protected String mVertexShader;
    protected String mFragmentShader;
    protected JSONArray mParamJsonArray;

    public GlBaseTempLate(Context context, String path) {
        mContext = context;
        mRoot = path;
        if (path != null) {
            mName = path.substring(path.lastIndexOf('/') + 1);
            mEnglishName = mName;
        }
    }

    public String getName() {
        return mName;
    }

    public String getEnglishName() {
        return mEnglishName;
    }

    public String getPath() {
        return mRoot;
    }

    public String getVertexShader() {
        if (mVertexShader == null && mRoot != null) {
            mVertexShader = TextFileLoader.loadText(mContext, mRoot + "/vertex.glsl");
        }
        return mVertexShader;
    }

    public String getFragmentShader() {
        if (mFragmentShader == null && mRoot != null) {
            mFragmentShader = TextFileLoader.loadText(mContext, mRoot + "/fragment.glsl");
        }
        return mFragmentShader;
    }
}
