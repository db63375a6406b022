/*
 * Frame template built on the shared GL template base. It adds a scale-mode string, fit-center by
 * default, which the frame strips set to name the chosen operation: fit-center, center-crop,
 * rotate or one of the two flips.
 */
package com.cydelor.advanceditor.photoedit.frame;

import android.content.Context;

import com.cydelor.mediabridgelib.bean.template.GlBaseTempLate;

import org.json.JSONArray;

public class FrameTemplate extends GlBaseTempLate {

    public static final String SCALE_FIT_CENTER = "fit_center";
    public static final String SCALE_CENTER_CROP = "center_crop";
    public static final String SCALE_FRONT_ROTATE = "front_rotate";
    public static final String SCALE_FRONT_X_TURN = "front_x_turn";
    public static final String SCALE_FRONT_Y_TURN = "front_y_turn";

    /**
     * 放大模式
     */
    private String scaleMode = SCALE_FIT_CENTER;

    public FrameTemplate(Context context, String name) {
        super(context, name);
    }

    /**
     * Builds a template directly from shader sources and a parameter array. A null name is passed
     * to the base, so getName falls back to the base implementation unless mName is set elsewhere.
     */
    public FrameTemplate(Context context, String vertex, String fragment, JSONArray paramJsonArray) {
        super(context, null);
        mVertexShader = vertex;
        mFragmentShader = fragment;
        mParamJsonArray = paramJsonArray;
    }

    public String getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(String scaleMode) {
        this.scaleMode = scaleMode;
    }

    @Override
    public String getName() {
        // Prefers the name field when it is set and otherwise defers to the base implementation.
        if (mName != null) {
            return mName;
        } else {
            return super.getName();
        }
    }

    public void notifyChanged() {
    }

    //设置边框透明度
    public void setFrameAlpha(int alpha) {
    }
}
