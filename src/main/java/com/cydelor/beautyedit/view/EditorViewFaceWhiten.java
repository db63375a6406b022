/*
 * A BeautyFeatureView for edit mode 6 whose slider renders makeup feature WHITEN, mode 1.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 6. */
public class EditorViewFaceWhiten extends BeautyFeatureView {

    public EditorViewFaceWhiten(Context context, EditorConfig config) {
        super(context, config, 6, WHITEN);
    }
}
