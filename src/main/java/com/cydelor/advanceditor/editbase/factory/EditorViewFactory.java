package com.cydelor.advanceditor.editbase.factory;

import android.content.Context;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.view.EditorViewBase;

/** Makes the panel of an edit mode; null for a mode it doesn't know. */
public interface EditorViewFactory {
    EditorViewBase createView(Context context, EditorConfig config, int editMode);
}
