/*
 * A BeautyFeatureView for edit mode 100 whose slider renders makeup feature FACE_COLOR, mode 10.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 100. */
public class EditorViewFaceColor extends BeautyFeatureView {

    public EditorViewFaceColor(Context context, EditorConfig config) {
        super(context, config, 100, FACE_COLOR);
    }
}
