/*
 * Subclass of FrameTemplate that adds an update-listener type and a setter for it, and is
 * constructed by name like its parent.
 */
package com.cydelor.advanceditor.photoedit.frame;

import android.content.Context;

public class FrameTemplateExt extends FrameTemplate {

    public interface OnUpdateListener {
    }

    public FrameTemplateExt(Context context, String name) {
        super(context, name);
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
    }
}
