/*
 * Strip of blur-style frame buttons, one per template from FrameHelper.getBlurFrames, laid out in
 * equal-width cells. Each icon's view id is its index, which ties it to the same position in
 * frames, frameViews, normalIcons and pressedIcons. A click restores every icon to its normal
 * drawable, marks the clicked one as pressed, reports that frame and records its name in
 * FrameState.
 */
package com.cydelor.advanceditor.photoedit.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydelor.frame.resource.helper.FrameHelper;
import com.cydelor.advanceditor.photoedit.R;

import java.util.ArrayList;
import java.util.List;

public class FrameBlurList extends BaseFrameEditorList {

    private List<FrameTemplate> frames;
    private List<ImageView> frameViews;

    /**
     * Normal and pressed drawables are matched to frames by index, so icon i uses entry i of each
     * array.
     */
    private int[] normalIcons = {
            R.drawable.adedit_frame_mohu_selector,
            R.drawable.adedit_frame_wave_selector,
            R.drawable.adedit_frame_fangge_selector,
            R.drawable.adedit_frame_dot_selector,
            R.drawable.adedit_frame_maoboli_selector
    };

    private int[] pressedIcons = {
            R.drawable.adedit_frame_blur_pressed,
            R.drawable.adedit_wave_pressed,
            R.drawable.adedit_fangge_pressed,
            R.drawable.adedit_yuan_pressed,
            R.drawable.adedit_maoboli_pressed
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // All icons return to normal first, so only the clicked one shows as pressed.
            resetIcons();

            int id = v.getId();
            frameViews.get(id).setImageResource(pressedIcons[id]);
            listener.onFrameChoose(frames.get(id));
            // The name is stored in the shared FrameState after the listener has run.
            FrameState.lastFrameName = frames.get(id).getName();
        }
    };

    public FrameBlurList(Context context) {
        super(context);
        initFrames();
    }

    private void resetIcons() {
        for (ImageView v : frameViews) {
            v.setImageResource(normalIcons[v.getId()]);
        }
    }

    private void initFrames() {
        frames = FrameHelper.getBlurFrames(getContext());
        frameViews = new ArrayList<ImageView>();
        for (int i = 0; i < frames.size(); i++) {
            RelativeLayout layout = new RelativeLayout(getContext());
            // Width 0 with weight 1 gives each cell an equal share of the strip, so five frames
            // take a fifth each.
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layout.setLayoutParams(layoutParams);
            ImageView icon = new ImageView(getContext());
            // This id is the index that the click and reset code use to look up the icon's frame
            // and drawables.
            icon.setId(i);
            icon.setImageResource(normalIcons[i]);
            icon.setOnClickListener(clickListener);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(icon, iconParams);
            frameViews.add(icon);
            addView(layout);
        }
    }

    public void setCurrentFrame(int index) {
        // Highlights an icon without notifying the listener or changing FrameState. The index must
        // be a valid frame position.
        resetIcons();
        frameViews.get(index).setImageResource(pressedIcons[index]);
    }
}
