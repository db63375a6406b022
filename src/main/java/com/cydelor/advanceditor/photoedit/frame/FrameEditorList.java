/*
 * Strip of four geometry buttons inflated from a layout: crop toggle, rotate, horizontal flip and
 * vertical flip. Each click builds or fetches a FrameTemplate whose scale mode names the operation
 * and hands it to the listener. Meanwhile FrameState records the running result: the crop flag,
 * the accumulated rotation in degrees and the two flip flags. setIsCurrentCrop lets the owner sync
 * the crop toggle and its icon with existing state.
 */
package com.cydelor.advanceditor.photoedit.frame;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.cydelor.frame.resource.helper.FrameHelper;
import com.cydelor.advanceditor.photoedit.R;

public class FrameEditorList extends BaseFrameEditorList {

    /**
     * 裁剪按钮
     */
    private ImageView cropButton;
    /**
     * 是否已裁剪
     */
    private boolean isCrop = false;
    /**
     * 旋转按钮
     */
    private ImageView rotateButton;
    /**
     * X翻转按钮
     */
    private ImageView xTurnButton;
    /**
     * Y翻转按钮
     */
    private ImageView yTurnButton;

    public FrameEditorList(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly to the strip,
        // so the buttons can be found by id.
        inflate(getContext(), R.layout.adedit_frame_edit_list, this);
        cropButton = findViewById(R.id.iv_frame_edit_crop);
        rotateButton = findViewById(R.id.iv_frame_edit_rotate);
        xTurnButton = findViewById(R.id.iv_frame_edit_x_turn);
        yTurnButton = findViewById(R.id.iv_frame_edit_y_turn);
        if (Build.VERSION.SDK_INT >= 21) {
            cropButton.setBackgroundResource(R.drawable.adedit_ripple_round_bg);
            rotateButton.setBackgroundResource(R.drawable.adedit_ripple_round_bg);
            xTurnButton.setBackgroundResource(R.drawable.adedit_ripple_round_bg);
            yTurnButton.setBackgroundResource(R.drawable.adedit_ripple_round_bg);
        }
        cropButton.setOnClickListener(clickListener);
        rotateButton.setOnClickListener(clickListener);
        xTurnButton.setOnClickListener(clickListener);
        yTurnButton.setOnClickListener(clickListener);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Stays null for an id that no branch matches, and then nothing is reported.
            FrameTemplate frame = null;
            if (listener == null) {
                return;
            }

            int id = v.getId();
            if (id == R.id.iv_frame_edit_crop) {
                // Crop uses a fresh unnamed template with the mode that switches the current
                // state: fit-center when cropping is on, center-crop when it is off. The icon is
                // set to show the new state.
                frame = new FrameTemplate(getContext(), null);
                if (isCrop) {
                    cropButton.setImageResource(R.drawable.adedit_frame_crop_selector);
                    frame.setScaleMode(FrameTemplate.SCALE_FIT_CENTER);
                } else {
                    cropButton.setImageResource(R.drawable.adedit_frame_incrop_selector);
                    frame.setScaleMode(FrameTemplate.SCALE_CENTER_CROP);
                }
                isCrop = !isCrop;
                frame.notifyChanged();
                // FrameState keeps the toggled value so it matches the icon.
                FrameState.lastCropped = isCrop;

            } else if (id == R.id.iv_frame_edit_rotate) {
                // Rotate, X turn and Y turn take the templates at positions 1, 2 and 3 of the
                // helper's edit frame list and set the matching mode on each.
                frame = FrameHelper.getEditFrames(getContext()).get(1);
                frame.setScaleMode(FrameTemplate.SCALE_FRONT_ROTATE);
                // Each press adds a quarter turn and wraps at 360: 0, 90, 180, 270, then back to
                // 0.
                FrameState.lastRotation = (FrameState.lastRotation + 90) % 360;

            } else if (id == R.id.iv_frame_edit_x_turn) {
                frame = FrameHelper.getEditFrames(getContext()).get(2);
                frame.setScaleMode(FrameTemplate.SCALE_FRONT_X_TURN);
                // Each press toggles the flag, so two presses restore its earlier value.
                FrameState.lastFlipX = !FrameState.lastFlipX;

            } else if (id == R.id.iv_frame_edit_y_turn) {
                frame = FrameHelper.getEditFrames(getContext()).get(3);
                frame.setScaleMode(FrameTemplate.SCALE_FRONT_Y_TURN);
                FrameState.lastFlipY = !FrameState.lastFlipY;

            }
            if (frame == null) {
                return;
            }
            listener.onFrameChoose(frame);
        }
    };

    public void setIsCurrentCrop(boolean isCrop) {
        // Sets only the flag and the icon; the listener and FrameState are not touched.
        this.isCrop = isCrop;
        if (isCrop) {
            this.cropButton.setImageResource(R.drawable.adedit_frame_incrop_selector);
        } else {
            this.cropButton.setImageResource(R.drawable.adedit_frame_crop_selector);
        }
    }
}
