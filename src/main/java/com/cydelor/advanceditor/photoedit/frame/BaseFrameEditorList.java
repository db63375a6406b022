/*
 * A LinearLayout base, horizontal by default, for the frame option strips. Subclasses build their
 * buttons and report a chosen FrameTemplate through the listener held here.
 */
package com.cydelor.advanceditor.photoedit.frame;

import android.content.Context;
import android.widget.LinearLayout;

public class BaseFrameEditorList extends LinearLayout {

    public interface OnFrameChooseListener {
        void onFrameChoose(FrameTemplate frame);
    }

    /**
     * Null until set; subclasses ignore clicks while it is null.
     */
    protected OnFrameChooseListener listener;

    public BaseFrameEditorList(Context context) {
        super(context);
    }

    public void setOnFrameChooseListener(OnFrameChooseListener listener) {
        this.listener = listener;
    }
}
