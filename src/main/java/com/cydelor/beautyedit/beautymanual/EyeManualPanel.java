/*
 * Adds the eye-brightening tool strip to the shared manual panel: move, bright-eye and eraser
 * items. A click goes through onClick, which updates the highlighted item and passes the id from
 * modeOf to switchMode. switchMode queues brush settings on the renderer through the texture view,
 * sets or clears the move flag, and logs the choice through EventHelper. The texture view and
 * renderer come from the base class's loadBitmap, so brush modes reach the renderer only after an
 * image is loaded. The course mode opens a CourseDialog built from the activity passed to
 * setActivity.
 */
package com.cydelor.beautyedit.beautymanual;

import android.app.Activity;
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

public class EyeManualPanel extends ManualEditPanel {

    /**
     * Maps an item id to its mode id, for example the eraser item to 32; any other id gives 0,
     * which the switch below handles as a no-op with no event.
     */
    private int modeOf(int viewId) {
        if (viewId == R.id.editor_beauty_manual_move)
            return 1;
        else if (viewId == R.id.editor_beauty_manual_brighteye)
            return 16;
        else if (viewId == R.id.editor_beauty_manual_eraser)
            return 32;
        else if(viewId == R.id.editor_beauty_manual_course)
            return 64;
        else
            return 0;
    }

    @Override
    public void switchMode(int mode) {
        // Repeating the applied mode is ignored, so the brush is not set again and no duplicate
        // event is logged.
        if(currentMode == mode)
            return;
        // The mode is recorded only once a texture view exists, so a request made before loading
        // is not skipped when it comes again. Course mode 64 is never recorded, because it opens a
        // dialog and leaves the brush as it was.
        if (textureView != null && mode != 64)
            currentMode = mode;

        String modeStr = null;
        switch (mode) {
            case 0:
                break;
            case 1:
                if(textureView != null) {
                    textureView.setMoveFlag(true);
                }
                modeStr = "move_eyebright";
                break;
            case 16:
                if(textureView != null) {
                    // Runs through the texture view's event queue; the first brush after a reset
                    // passes drawState 0, and every later one passes 1.
                    textureView.queueEvent(new Runnable() {
                        public void run() {
                            if (renderer != null) {
                                renderer.setBrush(BTType.Detail, BSWork.Paint, 0, drawState);
                                drawState = 1;
                            }
                        }
                    });
                    // The brush modes clear the move flag that mode 1 sets.
                    textureView.setMoveFlag(false);
                }
                modeStr = "brighteye";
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
                modeStr = "eraser_eyebright";
                break;
            case 64:
                // Kept in courseDialog so the base pause, resume and release can forward to it and
                // reset can turn on autoplay; activity must already be set.
                courseDialog = new CourseDialog(activity, 9);
                courseDialog.show();
                modeStr = "course_eyebright";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(modeStr))
            EventHelper.onEvent(context, "edit_beautymanual_mode_click", "mode", modeStr);
    }

    @Override
    public void setActivity(Activity activity) {
        // Course mode builds its dialog from this activity, so it must be set before that mode is
        // chosen.
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();

        // The very first click, including reset's click on defaultView, only marks that item as
        // selected.
        if(selectedView == null) {
            selectedView = (TextView) view;
            selectedView.setSelected(true);
        }

        // A course click opens the tutorial and returns early, so the current tool stays
        // highlighted and active.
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
        // through the base handler. If the view is still missing then, switchMode only logs the
        // event.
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

    public EyeManualPanel(Context context, View panelRoot, Bitmap source) {
        super(context, panelRoot, source);

        ColorStateList cl = context.getResources().getColorStateList(R.color.adedit_color_textview);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;

        Resources res = context.getResources();
        TextView item0 = createModeTextView(context, cl, R.string.adedit_editbeauty_manualmove, res.getDrawable(R.drawable.adedit_editor_beauty_manual_move_selector));
        item0.setId(R.id.editor_beauty_manual_move);
        TextView item1 = createModeTextView(context, cl, R.string.adedit_eye_bright, res.getDrawable(R.drawable.adedit_edit_btn_eye_bright_select));
        item1.setId(R.id.editor_beauty_manual_brighteye);
        TextView item2 = createModeTextView(context, cl, R.string.adedit_editbeauty_manualeraser, res.getDrawable(R.drawable.adedit_editor_beauty_manual_eraser_selector));
        item2.setId(R.id.editor_beauty_manual_eraser);

        itemLayout.addView(item0, itemParams);
        itemLayout.addView(item1, itemParams);
        itemLayout.addView(item2, itemParams);
        // reset(true) clicks this item, so bright eye is the starting tool.
        defaultView = item1;

        item0.setOnClickListener(this);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
    }
}
