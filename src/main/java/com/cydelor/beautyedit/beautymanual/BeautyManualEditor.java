/*
 * Builds a panel of three mode buttons (move, teeth whitening, eraser) in the inherited itemLayout
 * and sends their clicks through onClick to switchMode. switchMode sets up textureView and
 * renderer for the chosen mode and logs an analytics event. onClick keeps track of the selected
 * button and turns its view id into a flag with modeToFlag. When textureView is not yet available,
 * onClick waits 600 ms before switching. Brush changes go through textureView.queueEvent instead
 * of calling renderer directly. Shared state comes from the superclass: currentMode, selectedView,
 * drawState, textureView and renderer.
 */
package com.cydelor.beautyedit.beautymanual;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.advanceditor.editbase.event.EventHelper;
import com.cydelor.beautyedit.R;
import com.cydelor.beautyedit.manual.course.CourseDialog;
import com.cydelor.facetune.gles.BSWork;
import com.cydelor.facetune.gles.BTType;

public class BeautyManualEditor extends ManualEditPanel {
    public BeautyManualEditor(Context context, View panelRoot, Bitmap bitmap) {
        super(context, panelRoot, bitmap);
        Resources resources = context.getResources();
        ColorStateList colorStateList = resources.getColorStateList(R.color.adedit_color_textview);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // All three buttons get the same weight of 1, so they share itemLayout's space evenly.
        layoutParams.weight = 1.0f;

        // imageX is reused for each button's icon in turn.
        Drawable imageX = resources.getDrawable(R.drawable.adedit_editor_beauty_manual_move_selector);
        TextView move = createModeTextView(context, colorStateList, R.string.adedit_editbeauty_manualmove, imageX);
        move.setId(R.id.editor_beauty_manual_move);

        imageX = resources.getDrawable(R.drawable.adedit_edit_btn_teeth_white_select);
        TextView whiteTeeth = createModeTextView(context, colorStateList, R.string.adedit_editbeauty_manualwhiteteeth, imageX);
        whiteTeeth.setId(R.id.editor_beauty_manual_whiteteeth);

        imageX = resources.getDrawable(R.drawable.adedit_editor_beauty_manual_eraser_selector);
        TextView eraser = createModeTextView(context, colorStateList, R.string.adedit_editbeauty_manualeraser, imageX);
        eraser.setId(R.id.editor_beauty_manual_eraser);

        itemLayout.addView(move, layoutParams);
        itemLayout.addView(whiteTeeth, layoutParams);
        itemLayout.addView(eraser, layoutParams);
        // Teeth whitening is the panel's default button.
        this.defaultView = whiteTeeth;
        whiteTeeth.setOnClickListener(this);
        move.setOnClickListener(this);
        eraser.setOnClickListener(this);
    }

    // Maps a mode button id to its mode flag.
    private int modeToFlag(int viewId) {
        // Each flag is a single distinct bit (1, 8, 32, 64), and these values match the switchMode
        // cases.
        if (viewId == R.id.editor_beauty_manual_move) {
            return 1;
        } else if (viewId == R.id.editor_beauty_manual_whiteteeth) {
            return 8;
        } else if (viewId == R.id.editor_beauty_manual_eraser) {
            return 32;
        } else if (viewId == R.id.editor_beauty_manual_course) {
            return 64;
        }
        // An unknown id gives 0, and no switchMode case matches it, so nothing changes and no
        // event is logged.
        return 0;
    }

    @Override
    public void switchMode(int flag) {
        // Choosing the mode that is already active does nothing, so the brush is not set up again
        // and no duplicate event is logged.
        if (currentMode == flag) {
            return;
        }
        String stringKey = null;
        switch (flag) {
            case 1:
                // currentMode changes only when textureView exists, so a later retry with the same
                // flag is not skipped by the early return. The event is still logged without
                // textureView.
                if (null != textureView) {
                    textureView.setMoveFlag(true);
                    currentMode = flag;
                }

                stringKey = "move_smooth";
                break;
            case 8:
                if (null != textureView) {
                    // renderer is checked inside run because it is read when the queued runnable
                    // executes, not when it is queued.
                    textureView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (null != renderer) {
                                // The first run passes drawState's earlier value to setBrush, then
                                // sets drawState to 1, so every later run passes 1.
                                renderer.setBrush(BTType.TeethWhite, BSWork.Paint, 0, drawState);
                                drawState = 1;
                            }
                        }
                    });
                    textureView.setMoveFlag(false);
                    currentMode = flag;
                }
                stringKey = "teethwhite";
                break;
            case 32:
                if (null != textureView) {
                    textureView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (null != renderer) {
                                renderer.setBrush(BTType.NONE, BSWork.Erase, 0, 0);
                            }
                        }
                    });
                    textureView.setMoveFlag(false);
                    currentMode = flag;
                }

                stringKey = "eraser_whiteteeth";
                break;
            // The course flag opens a new dialog and leaves currentMode alone, so every tap on
            // course shows the dialog again.
            case 64:
                courseDialog = new CourseDialog(activity, Gravity.CENTER);
                courseDialog.show();
                stringKey = "course_whiteteeth";
                break;
        }
        // An event is logged only when one of the cases matched.
        if (!TextUtils.isEmpty(stringKey)) {
            EventHelper.onEvent(context, "edit_beautymanual_mode_click",
                    "mode", stringKey);
        }

    }


    @Override
    public void onClick(View view) {
        // id is final so the delayed runnable below can capture it.
        final int id = view.getId();

        // On the first click the clicked button becomes the selected one, so the id check below is
        // false for it.
        if (null == selectedView) {
            selectedView = (TextView) view;
            selectedView.setSelected(true);
        }
        if (null != selectedView && selectedView.getId() != id) {
            // The course button never takes the selection, and it switches at once without waiting
            // for textureView.
            if (id == R.id.editor_beauty_manual_course) {
                switchMode(modeToFlag(id));
                return;
            }
            selectedView.setSelected(false);
            view.setSelected(true);
            selectedView = (TextView) view;
        }
        if (null == textureView) {
            // If textureView is still null after 600 ms, switchMode runs anyway and leaves
            // currentMode unchanged for the brush modes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchMode(modeToFlag(id));
                }
            }, 600);
        } else {
            switchMode(modeToFlag(id));
        }

    }

}
