/*
 * A BeautyFeatureView for edit mode 25 whose slider renders makeup feature RESHAPE, mode 9.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 25. */
public class EditorViewReshape extends BeautyFeatureView {

    public EditorViewReshape(Context context, EditorConfig config) {
        super(context, config, 25, RESHAPE);
    }
}
