/*
 * Adds the skin smoothing tool strip with move, smooth, smoother and eraser items, and a course
 * mode that opens a CourseDialog. onClick keeps one item highlighted and passes the id from modeOf
 * to switchMode. switchMode queues brush settings on the renderer, sets or clears the move flag,
 * and logs the choice through EventHelper. The texture view and renderer come from the base
 * class's loadBitmap, and the dialog needs the activity passed to setActivity.
 */
package com.cydelor.beautyedit.beautymanual;

import android.content.Context;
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
import com.cydelor.beautyedit.manual.course.CourseDialog;
import com.cydelor.facetune.gles.BSWork;
import com.cydelor.facetune.gles.BTType;

public class SkinManualPanel extends ManualEditPanel {

    /**
     * Maps an item id to its mode id, for example smoother to 4; any unlisted id gives 0, which no
     * case handles.
     */
    private int modeOf(int viewId) {
        if (viewId == R.id.editor_beauty_manual_move)
            return 1;
        else if (viewId == R.id.editor_beauty_manual_smooth)
            return 2;
        else if (viewId == R.id.editor_beauty_manual_smoother)
            return 4;
        else if (viewId == R.id.editor_beauty_manual_eraser)
            return 32;
        else if(viewId == R.id.editor_beauty_manual_course)
            return 64;
        else
            return 0;
    }

    @Override
    public void switchMode(int mode) {
        // Repeating the applied mode is ignored, so the brush is not set again and the event is
        // not logged twice.
        if(currentMode == mode)
            return;
        // Recorded only once a texture view exists, so a request made before loading can be
        // repeated later; the course mode is never recorded, so the brush mode stays current.
        if (textureView != null && mode != 64)
            currentMode = mode;

        String modeStr = null;
        switch (mode) {
            case 2:
                if(textureView != null) {
                    textureView.queueEvent(new Runnable() {
                        public void run() {
                            if (renderer != null) {
                                // Smooth and smoother both use BTType.Smooth and differ only in
                                // the third argument, 0 here and 1 for smoother.
                                renderer.setBrush(BTType.Smooth, BSWork.Paint, 0, drawState);
                                // Set on the event queue, so only the first brush after a reset
                                // passes 0.
                                drawState = 1;
                            }
                        }
                    });
                    textureView.setMoveFlag(false);
                }
                modeStr = "smooth";
                break;
            case 4:
                if (textureView != null) {
                    textureView.queueEvent(new Runnable() {
                        public void run() {
                            if (renderer != null) {
                                renderer.setBrush(BTType.Smooth, BSWork.Paint, 1, drawState);
                                drawState = 1;
                            }
                        }
                    });
                    textureView.setMoveFlag(false);
                }
                modeStr = "smoother";
                break;
            case 1:
                if(textureView != null) {
                    textureView.setMoveFlag(true);
                }
                modeStr = "move_eyebright";
                break;
            case 32:
                if(textureView != null) {
                    textureView.queueEvent(new Runnable() {
                        public void run() {
                            if (renderer != null)
                                renderer.setBrush(BTType.NONE, BSWork.Erase, 0, 0);
                        }
                    });
                    textureView.setMoveFlag(false);
                }
                modeStr = "eraser_smooth";
                break;
            case 64:
                // Stored in courseDialog so the base lifecycle methods and reset's autoplay can
                // reach it. modeStr stays null here, so this mode logs no event.
                courseDialog = new CourseDialog(activity, 14);
                courseDialog.show();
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

        // reset's click on defaultView is normally the first one, and it only marks smooth as
        // selected.
        if(selectedView == null) {
            selectedView = (TextView) view;
            selectedView.setSelected(true);
        }

        // A course click opens the dialog and returns early, leaving the highlighted tool and mode
        // as they were.
        if(selectedView != null && selectedView.getId() != viewId) {
            if (viewId == R.id.editor_beauty_manual_course) {
                switchMode(64);
                return;
            }

            selectedView.setSelected(false);
            view.setSelected(true);
            selectedView = (TextView) view;
        }

        // Until loadBitmap has created a texture view, the switch is retried once after 600 ms
        // through the base handler.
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

    public SkinManualPanel(Context context, View panelRoot, Bitmap source) {
        super(context, panelRoot, source);

        ColorStateList cl = context.getResources().getColorStateList(R.color.adedit_color_textview);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;
        Resources res = context.getResources();
        TextView moveItem = createModeTextView(context, cl, R.string.adedit_editbeauty_manualmove, res.getDrawable(R.drawable.adedit_editor_beauty_manual_move_selector));
        moveItem.setId(R.id.editor_beauty_manual_move);
        TextView smoothItem = createModeTextView(context, cl, R.string.adedit_editbeauty_manualsmooth, res.getDrawable(R.drawable.adedit_edit_btn_skin_soft_select));
        smoothItem.setId(R.id.editor_beauty_manual_smooth);
        TextView smootherItem = createModeTextView(context, cl, R.string.adedit_editbeauty_manualsmoother, res.getDrawable(R.drawable.adedit_editor_beauty_manual_smoother_selector));
        smootherItem.setId(R.id.editor_beauty_manual_smoother);
        TextView eraserItem = createModeTextView(context, cl, R.string.adedit_editbeauty_manualeraser, res.getDrawable(R.drawable.adedit_editor_beauty_manual_eraser_selector));
        eraserItem.setId(R.id.editor_beauty_manual_eraser);

        itemLayout.addView(moveItem, itemParams);
        itemLayout.addView(smoothItem, itemParams);
        itemLayout.addView(smootherItem, itemParams);
        itemLayout.addView(eraserItem, itemParams);
        // reset(true) clicks this item, so smooth is the starting tool even though move is listed
        // first.
        defaultView = smoothItem;

        smoothItem.setOnClickListener(this);
        smootherItem.setOnClickListener(this);
        moveItem.setOnClickListener(this);
        eraserItem.setOnClickListener(this);
    }
}
