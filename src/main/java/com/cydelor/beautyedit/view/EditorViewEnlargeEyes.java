/*
 * A BeautyFeatureView for edit mode 8 whose slider renders makeup feature ENLARGE_EYES, mode 3.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;

/** Beauty panel of edit mode 8. */
public class EditorViewEnlargeEyes extends BeautyFeatureView {

    public EditorViewEnlargeEyes(Context context, EditorConfig config) {
        super(context, config, 8, ENLARGE_EYES);
    }
}
