/*
 * Adds the face reshape tool strip with move, reshape and refine items, plus a course mode that
 * starts CourseReshapeActivity rather than a dialog. Unlike the other panels, its constructor
 * builds a texture view and renderer for the source at once and then calls reset(true). That call
 * reloads the source, may open the course, and clicks the reshape item. switchMode queues brush
 * and reshape settings on the renderer, sets or clears the move flag, and logs the choice through
 * EventHelper.
 */
package com.cydelor.beautyedit.beautymanual;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.advanceditor.editbase.event.EventHelper;
import com.cydelor.beautyedit.R;
import com.cydelor.beautyedit.manual.course.CourseReshapeActivity;
import com.cydelor.facetune.gles.BSWork;
import com.cydelor.facetune.gles.BTType;
import com.cydelor.facetune.gles.EffectRender;
import com.cydelor.facetune.gles.GLTextureViewImpl;

public class ReshapeManualPanel extends ManualEditPanel {
    /**
     * Maps an item id to its mode id: move 1, reshape 128, refine 256, course 64, and 0 for
     * anything else, which no case handles.
     */
    private int modeOf(int viewId) {
        if(viewId == R.id.editor_beauty_manual_move)
            return 1;
        else if(viewId == R.id.editor_beauty_manual_reshape)
            return 128;
        else if(viewId == R.id.editor_beauty_manual_refine)
            return 256;
        else if(viewId == R.id.editor_beauty_manual_course)
            return 64;
        else
            return 0;
    }

    @Override
    public void switchMode(int mode) {
        // Repeats are ignored only for applied modes; currentMode is set inside the cases that
        // found a texture view, so the course and unapplied modes can be requested again.
        if(currentMode == mode)
            return;

        String modeStr = null;
        switch (mode) {
            case 1:
                if(textureView != null) {
                    textureView.setMoveFlag(true);
                    currentMode = mode;
                }
                modeStr = "move_reshape";
                break;
            case 128:
                if(textureView != null) {
                    textureView.queueEvent(new Runnable() {
                        public void run() {
                            if (renderer != null) {
                                renderer.setBrush(BTType.Reshape, BSWork.Paint, 0, drawState);
                                // The first argument is the inverse of the view's zoom, read when
                                // the event runs; a scale of 2 gives 0.5. The second argument is 0
                                // here and 1 for refine, the only difference between the two
                                // modes.
                                renderer.setReshapeParams(1.f / textureView.getScale(), 0, drawState);
                                // Later brush calls pass drawState 1 until reset sets it back to
                                // 0.
                                drawState = 1;
                            }
                        }
                    });
                    textureView.setMoveFlag(false);
                    currentMode = mode;
                }
                modeStr = "reshape";
                break;
            case 256:
                if(textureView != null) {
                    textureView.queueEvent(new Runnable() {
                        public void run() {
                            if (renderer != null) {
                                renderer.setBrush(BTType.Reshape, BSWork.Paint, 0, drawState);
                                renderer.setReshapeParams(1.f / textureView.getScale(), 1, drawState);
                                drawState = 1;
                            }
                        }
                    });
                    textureView.setMoveFlag(false);
                    currentMode = mode;
                }
                modeStr = "refine";
                break;
            case 64:
                // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity. autoplay
                // carries courseShown, which is true only when reset opened the course on the
                // first-show flag, and it is cleared after this one use.
                Intent intent = new Intent(context, CourseReshapeActivity.class);
                intent.putExtra("autoplay", courseShown);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                courseShown = false;
                modeStr = "course_reshape";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(modeStr))
            EventHelper.onEvent(context, "edit_beautymanual_mode_click", "mode", modeStr);
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();

        // The first click, made by reset on the reshape item, only marks that item as selected.
        if(selectedView == null) {
            selectedView = (TextView) view;
            selectedView.setSelected(true);
        }

        // A course click starts the tutorial and returns, so the highlighted tool and active mode
        // stay unchanged.
        if(selectedView != null && selectedView.getId() != viewId) {
            if (viewId == R.id.editor_beauty_manual_course) {
                switchMode(64);
                return;
            }

            selectedView.setSelected(false);
            view.setSelected(true);
            selectedView = (TextView) view;
        }

        // The constructor builds the texture view before reset's first click, so in this panel the
        // immediate branch is the one taken.
        if(textureView == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchMode(modeOf(viewId));
                }
            }, 600L);
        }  else {
            switchMode(modeOf(viewId));
        }
    }

    public ReshapeManualPanel(Context context, View panelRoot, Bitmap source) {
        super(context, panelRoot, source);

        ColorStateList cl = context.getResources().getColorStateList(R.color.adedit_color_textview);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;
        Resources res = context.getResources();
        TextView moveItem = createModeTextView(context, cl, R.string.adedit_editbeauty_manualmove, res.getDrawable(R.drawable.adedit_editor_beauty_manual_move_selector));
        moveItem.setId(R.id.editor_beauty_manual_move);
        TextView reshapeItem = createModeTextView(context, cl, R.string.adedit_edt_lbl_reshape_reshape, res.getDrawable(R.drawable.adedit_edit_btn_reshape_select));
        reshapeItem.setId(R.id.editor_beauty_manual_reshape);
        TextView refineItem = createModeTextView(context, cl, R.string.adedit_edt_lbl_reshape_refine, res.getDrawable(R.drawable.adedit_editor_beauty_manual_refine_selector));
        refineItem.setId(R.id.editor_beauty_manual_refine);

        itemLayout.addView(moveItem, itemParams);
        itemLayout.addView(reshapeItem, itemParams);
        itemLayout.addView(refineItem, itemParams);
        // reset(true) clicks this item, so reshape is the starting tool.
        defaultView = reshapeItem;

        moveItem.setOnClickListener(this);
        reshapeItem.setOnClickListener(this);
        refineItem.setOnClickListener(this);

        // A separate mutable copy goes to the renderer, so sourceBitmap stays unchanged for later
        // resets.
        Bitmap temp = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        picWidth = sourceBitmap.getWidth();
        picHeight = sourceBitmap.getHeight();

        contentLayout.removeAllViews();
        textureView = new GLTextureViewImpl(this.context);
        contentLayout.addView(textureView, layoutParams);
        renderer = new EffectRender(picWidth, picHeight, temp, this.context);
        textureView.setIsCanTouch(true);
        textureView.setMoveFlag(true);
        textureView.setRenderer(renderer);
        textureView.setPicSize(picWidth, picHeight);
        textureView.setHandler(handler);
        // Replaces this view and renderer through loadBitmap, shows the tools and selects the
        // reshape item.
        reset(true);
    }
}
