/*
 * Connects a BaseEditEngine to EditorViewBase, inflates the shared photo layout and wires cancel,
 * confirm and show-original behavior. The engine is kept, cast, in presenter, but only the config
 * constructor assigns it; with the AttributeSet constructor it stays null, so setOriginal does
 * nothing. Subclasses override resetView, which refresh calls after the base refresh, and
 * onDestroy releases the engine at most once.
 */
package com.cydelor.advanceditor.photoedit.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.engine.EditEngine;
import com.cydelor.advanceditor.editbase.view.EditorViewBase;
import com.cydelor.advanceditor.photoedit.BaseEditEngine;
import com.cydelor.advanceditor.photoedit.R;

public class PhotoEditorViewBase extends EditorViewBase {

    /**
     * The editEngine cast to BaseEditEngine; set to null in onDestroy.
     */
    protected BaseEditEngine presenter;

    public PhotoEditorViewBase(final Context context, EditorConfig config, int editMode) {
        super(context, config, editMode);
        presenter = (BaseEditEngine) (editEngine);
        init();
    }

    public PhotoEditorViewBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void inflateLayout() {
        RelativeLayout.inflate(getContext(), R.layout.adedit_photo_edit_view_base, this);
    }

    private void init() {
    }

    @Override
    protected EditEngine createPresenter(EditorConfig config) {
        return new BaseEditEngine(engineContext, config);
    }


    protected void initButtons() {
        this.findViewById(R.id.editor_button_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes with code -1 and then calls clearEdit.
                close(-1);
                clearEdit();
            }
        });
        // Ripple backgrounds are set only on API 21 and above; older devices keep the layout's
        // background.
        if (Build.VERSION.SDK_INT >= 21) {
            this.findViewById(R.id.editor_button_cancel).
                    setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }

        this.findViewById(R.id.editor_button_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });

        if (Build.VERSION.SDK_INT >= 21) {
            this.findViewById(R.id.editor_button_confirm)
                    .setBackgroundResource(R.drawable.adedit_ripple_round_faceditor_bg);
        }
    }

    /**
     * Empty hook called by refresh; subclasses override it to rebuild their views.
     */
    protected void resetView() {

    }

    @Override
    protected void setOriginal(boolean original) {
        if (presenter == null) {
            return;
        }
        originalButton.setVisibility(VISIBLE);
        if (original) {
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_pressed);
            // The edited image becomes INVISIBLE rather than GONE, so it keeps its layout space
            // while the original is shown.
            originalImageView.setVisibility(VISIBLE);
            editImageView.setVisibility(INVISIBLE);
        } else {
            originalButton.setBackgroundResource(R.drawable.adedit_but_original_normal);
            originalImageView.setVisibility(GONE);
            editImageView.setVisibility(VISIBLE);
        }
        // The engine is told of the mode as well, and editView is invalidated so it redraws.
        presenter.setShowOriginal(original);
        editView.invalidate();
    }

    @Override
    public void refresh() {
        super.refresh();
        resetView();
    }



    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling presenter makes a second onDestroy skip destroy and turns later setOriginal
        // calls into no-ops.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

}
