/*
 * Base view for the beauty editors. It creates a BeautyEditor and takes its content area as a
 * face-point display. It gates the apply action on the editor being initialized and valid, and
 * calls an onReady hook when that holds. It also wires the cancel and confirm buttons and releases
 * the editor on destroy.
 */
package com.cydelor.beautyedit.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.view.EditorViewBase;
import com.cydelor.beautyedit.BeautyEditor;
import com.cydelor.beautyedit.R;
import com.cydelor.beautyedit.ui.FacePointDisplayView;

public class BeautyEditorViewBase extends EditorViewBase {
    /**
     * 显示人脸特征点
     */
    protected FacePointDisplayView facePointView = null;

    /**
     * This is the same object as editor, typed as BeautyEditor. It is set to null after onDestroy.
     */
    protected BeautyEditor beautyEditor = null;

    public BeautyEditorViewBase(Context context, EditorConfig info, int editMode) {
        super(context, info, editMode);
        init();
    }

    public BeautyEditorViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This runs after the superclass constructor, so it reads editor and contentView as the
        // superclass left them. If contentView is not a FacePointDisplayView, or editor is not a
        // BeautyEditor, the cast throws ClassCastException.
        beautyEditor = (BeautyEditor) editor;
        facePointView = (FacePointDisplayView) contentView;
    }

    @Override
    protected com.cydelor.advanceditor.editbase.editor.BaseEditor createEditor(EditorConfig info) {
        // The superclass gets a BeautyEditor here, which makes the cast in init hold for editors
        // made this way.
        return new BeautyEditor(info);
    }

    protected boolean canApply() {
        // isInitialized is checked first, so beautyEditor.isValid is never asked before
        // initialization.
        if (!hasImage()) {
            return false;
        }

        return beautyEditor.isValid();
    }

    protected void setupButtons() {

        View cancelBtn = findViewById(R.id.editor_button_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result is set to -1 before cancel runs, so cancel sees the cancelled result.
                setResult(-1);
                cancel();
            }
        });
        // Ripple backgrounds are set only on API 21 and above. Older versions keep the background
        // from the layout.
        if(Build.VERSION.SDK_INT>=21) {
            cancelBtn.setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }

        View confirmBtn = findViewById(R.id.editor_button_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        if(Build.VERSION.SDK_INT>=21){
            confirmBtn.setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
    }

    /**
     * Empty hook for subclasses. refreshState calls it each time the editor is found ready.
     */
    protected void onReady() {
    }

    @Override
    public void refresh() {
        super.refresh();

        // The apply button follows canApply, and onReady runs only when applying is possible.
        // canApply is evaluated twice.
        setApplyEnabled(canApply());
        if (canApply()) {
            onReady();
        }
    }

    @Override
    protected void inflateLayout() {
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_view_base_beauty, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field means a second onDestroy does not destroy the editor again.
        if(null != beautyEditor) {
            beautyEditor.destroy();
            beautyEditor = null;
        }
    }

}
