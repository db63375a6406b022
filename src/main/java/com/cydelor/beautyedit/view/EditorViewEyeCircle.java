/*
 * A BeautyFeatureView for edit mode 10 whose slider renders makeup feature EYE_CIRCLE, mode 5.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 10. */
public class EditorViewEyeCircle extends BeautyFeatureView {

    public EditorViewEyeCircle(Context context, EditorConfig config) {
        super(context, config, 10, EYE_CIRCLE);
    }
}
