/*
 * A BeautyFeatureView for edit mode 7 whose slider renders makeup feature FACE_TRIM, mode 2.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 7. */
public class EditorViewFaceTrim extends BeautyFeatureView {

    public EditorViewFaceTrim(Context context, EditorConfig config) {
        super(context, config, 7, FACE_TRIM);
    }
}
