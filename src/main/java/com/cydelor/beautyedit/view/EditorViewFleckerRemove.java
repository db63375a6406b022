/*
 * A BeautyFeatureView for edit mode 18 whose slider renders makeup feature FLECKER_REMOVE, mode 7.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 18. */
public class EditorViewFleckerRemove extends BeautyFeatureView {

    public EditorViewFleckerRemove(Context context, EditorConfig config) {
        super(context, config, 18, FLECKER_REMOVE);
    }
}
