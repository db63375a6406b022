package com.cydelor.advanceditor.editbase.editor;

import android.graphics.Bitmap;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.BaseEditEngine;

/** The editor behind a panel: shows the session's bitmap and can set it. */
public class BaseEditor extends BaseEditEngine {

    public BaseEditor(EditorConfig config) {
        super(config.context, config);
    }

    /** Shows the given bitmap as the current one (undo/redo, original). */
    public void setBitmap(Bitmap bitmap) {
        updateImage(bitmap);
    }
}
