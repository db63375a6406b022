/*
 * Overrides render so that four features are applied as one style; the SOFTEN passed up only fills
 * the base class's feature field, which this render never reads.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.beautyedit.bean.FeatureInfo;
import com.cydelor.beautyedit.bean.StyleInfo;

/** One-key beauty (edit mode 24): smoothing, whitening, slimmer face and bigger eyes together, scaled by the slider. */
public class EditorViewOneKeyBeautify extends BeautyFeatureView {

    public EditorViewOneKeyBeautify(Context context, EditorConfig config) {
        super(context, config, 24, SOFTEN);
    }

    @Override
    protected void render() {
        if (!canApply()) {
            return;
        }
        // The slider level scales each part by integer division: at 50 this gives soften 50,
        // whiten 25, and trim and eyes 16 each.
        StyleInfo style = new StyleInfo();
        style.mFeaturelist.add(new FeatureInfo(SOFTEN, level));
        style.mFeaturelist.add(new FeatureInfo(WHITEN, level / 2));
        style.mFeaturelist.add(new FeatureInfo(FACE_TRIM, level / 3));
        style.mFeaturelist.add(new FeatureInfo(ENLARGE_EYES, level / 3));
        beautyEditor.applyStyle(style);
        editView.invalidate();
    }
}
