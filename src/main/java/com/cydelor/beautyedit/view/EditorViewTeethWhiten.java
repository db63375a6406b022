/*
 * A BeautyFeatureView for edit mode 17 whose slider renders makeup feature TEETH_WHITEN, mode 6.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 17. */
public class EditorViewTeethWhiten extends BeautyFeatureView {

    public EditorViewTeethWhiten(Context context, EditorConfig config) {
        super(context, config, 17, TEETH_WHITEN);
    }
}
