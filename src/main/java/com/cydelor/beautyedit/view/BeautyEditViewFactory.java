/*
 * Maps an integer edit mode to the matching beauty editor view. Both the static create and the
 * EditorViewFactory method route through one private method, so the two entry points always give
 * the same result for the same mode. Each branch builds a new view from the given context and
 * EditorConfig.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;
import android.util.Log;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.factory.EditorViewFactory;
import com.cydelor.advanceditor.editbase.view.EditorViewBase;

public class BeautyEditViewFactory implements EditorViewFactory {
    private static final String TAG = "BeautyEditViewFactory";

    /**
     * This static entry lets callers get the typed BeautyEditorViewBase without holding a factory
     * instance.
     */
    public static BeautyEditorViewBase create(Context context, EditorConfig editInfo, int mode) {
        return innerCreate(context, editInfo, mode);
    }

    /**
     * The interface returns the wider EditorViewBase type. Callers of this method see an
     * EditorViewBase even though the object built is a beauty view.
     */
    @Override
    public EditorViewBase createView(Context context,
                                     EditorConfig editInfo,
                                     int mode) {
        return innerCreate(context, editInfo, mode);
    }

    /**
     * The modes are checked in order, and each matches only one exact value, so their order does
     * not change the result. For example, mode 25 gives an EditorViewReshape and mode 98 gives an
     * EditorViewDeblemish.
     */
    private static BeautyEditorViewBase innerCreate(Context context,
                                                    EditorConfig editInfo,
                                                    int mode) {
        if (mode == 24) {
            return new EditorViewOneKeyBeautify(context, editInfo);
        }
        else if (mode == 14) {
            return new EditorViewFaceSoften(context, editInfo);
        }
        else if (mode == 25) {
            return new EditorViewReshape(context, editInfo);
        }
        else if (mode == 17) {
            return new EditorViewTeethWhiten(context, editInfo);
        }
        else if (mode == 9) {
            return new EditorViewEyeShine(context, editInfo);
        }
        else if (mode == 19) {
            return new EditorViewThinOfWing(context, editInfo);
        }
        else if (mode == 6) {
            return new EditorViewFaceWhiten(context, editInfo);
        }
        else if (mode == 7) {
            return new EditorViewFaceTrim(context, editInfo);
        }
        else if (mode == 8) {
            return new EditorViewEnlargeEyes(context, editInfo);
        }
        else if (mode == 10) {
            return new EditorViewEyeCircle(context, editInfo);
        }
        else if (mode == 18) {
            return new EditorViewFleckerRemove(context, editInfo);
        }
        else if (mode == 100) {
            return new EditorViewFaceColor(context, editInfo);
        }else if(mode == 98){
            return new EditorViewDeblemish(context, editInfo);
        }

        // Any mode not listed, such as 5, is logged and gives null. Callers of either entry point
        // must handle a null view.
        Log.e(TAG, "undefined edit mode!");
        return null;
    }

}
