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
    protected String mPath;
    protected String mName;
    protected String mEnglishName;
    protected String mVertexShader;
    protected String mFragmentShader;
    protected JSONArray mParamJsonArray;

    public GlBaseTempLate(Context context, String path) {
        mContext = context;
        mPath = path;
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
        return mPath;
    }

    public String getVertexShader() {
        if (mVertexShader == null && mPath != null) {
            mVertexShader = TextFileLoader.loadText(mContext, mPath + "/vertex.glsl");
        }
        return mVertexShader;
    }

    public String getFragmentShader() {
        if (mFragmentShader == null && mPath != null) {
            mFragmentShader = TextFileLoader.loadText(mContext, mPath + "/fragment.glsl");
        }
        return mFragmentShader;
    }
}
