/*
 * A BeautyFeatureView for edit mode 14 whose slider renders makeup feature SOFTEN, mode 0.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 14. */
public class EditorViewFaceSoften extends BeautyFeatureView {

    public EditorViewFaceSoften(Context context, EditorConfig config) {
        super(context, config, 14, SOFTEN);
    }
}
