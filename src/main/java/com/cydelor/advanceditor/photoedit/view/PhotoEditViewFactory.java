/*
 * Maps integer edit-mode codes to concrete photo editor views, reachable both through static
 * helpers and through the EditorViewFactory method createView. Both paths go through innerCreate,
 * so a mode added there reaches every caller. Filter and stamp views also have their own creators,
 * which modes 4 and 2 reuse. An unknown code logs an error and yields null, which callers must
 * handle.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.content.Context;
import android.util.Log;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.factory.EditorViewFactory;
import com.cydelor.advanceditor.editbase.view.EditorViewBase;
import com.cydelor.mediabridgelib.bean.Filter;

import java.util.List;

public class PhotoEditViewFactory implements EditorViewFactory {

    private static final String TAG = "PhotoEditViewFactory";

    public static PhotoEditorViewBase create(Context context, EditorConfig config, int editMode) {
        return innerCreate(context, config, editMode);
    }

    public static EditorViewFilter createFilter(Context context, EditorConfig config) {
        return createFilter(context, config, null);
    }

    /**
     * territoryList may be null; the two-argument overload passes null.
     */
    public static EditorViewFilter createFilter(Context context, EditorConfig config,
                                                List<Filter> territoryList) {
        return new EditorViewFilter(context, config, territoryList);
    }

    public static EditorViewStamp createStamp(Context context, EditorConfig config) {
        return new EditorViewStamp(context, config);
    }

    /**
     * An if-else chain on exact values; e.g. 45 returns EditorViewTaller and 43 returns
     * EditorViewSlim.
     */
    private static PhotoEditorViewBase innerCreate(Context context, EditorConfig config, int editMode) {
        if (editMode == 16) {
            return new EditorViewFrame(context, config);
        } else if (editMode == 23) {
            return new EditorViewParticle(context, config);
        } else if (editMode == 22) {
            return new EditorViewGraffiti(context, config);
        } else if (editMode == 21) {
            return new EditorViewFont(context, config);
        } else if (editMode == 5) {
            return new EditorViewCrop(context, config);
        } else if (editMode == 20) {
            return new EditorViewRotate(context, config);
        } else if (editMode == 4) {
            return createFilter(context, config);
        } else if (editMode == 2) {
            return createStamp(context, config);
        } else if (editMode == 41) {
            return new EditorViewEnhance(context, config);
        } else if (editMode == 42) {
            return new EditorViewBlur(context, config);
        } else if (editMode == 45) {
            return new EditorViewTaller(context, config);
        } else if (editMode == 43) {
            return new EditorViewSlim(context, config);
        } else if (editMode == 44) {
            return new EditorViewSexy(context, config);
        } else {
            // No exception is thrown for an unknown mode; only the log records it.
            Log.e(TAG,"undefined edit mode!");
            return null;
        }
    }

    /**
     * Instance form of create for EditorViewFactory users, with the same mapping and the same null
     * result.
     */
    @Override
    public EditorViewBase createView(Context context, EditorConfig config, int editMode) {
        return innerCreate(context, config, editMode);
    }
}
