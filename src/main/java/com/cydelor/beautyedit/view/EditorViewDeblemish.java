/*
 * A BeautyFeatureView for edit mode 98 whose slider renders makeup feature DEBLEMISH, mode 11.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 98. */
public class EditorViewDeblemish extends BeautyFeatureView {

    public EditorViewDeblemish(Context context, EditorConfig config) {
        super(context, config, 98, DEBLEMISH);
    }
}
