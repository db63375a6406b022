/*
 * A BeautyFeatureView for edit mode 19 whose slider renders makeup feature THIN_OF_WING, mode 8.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 19. */
public class EditorViewThinOfWing extends BeautyFeatureView {

    public EditorViewThinOfWing(Context context, EditorConfig config) {
        super(context, config, 19, THIN_OF_WING);
    }
}
