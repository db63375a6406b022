/*
 * A BeautyFeatureView for edit mode 9 whose slider renders makeup feature EYE_SHINE, mode 4.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 9. */
public class EditorViewEyeShine extends BeautyFeatureView {

    public EditorViewEyeShine(Context context, EditorConfig config) {
        super(context, config, 9, EYE_SHINE);
    }
}
