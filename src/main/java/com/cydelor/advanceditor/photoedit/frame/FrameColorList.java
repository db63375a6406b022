/*
 * Strip of solid-color frame buttons, one per template from FrameHelper.getColorFrames, each in an
 * equal-width cell. The icon's view id is its index into colorFrames and colorIcons. A click
 * reports that frame and records its name in FrameState, and unlike the blur strip no pressed
 * state is kept between clicks.
 */
package com.cydelor.advanceditor.photoedit.frame;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydelor.frame.resource.helper.FrameHelper;
import com.cydelor.advanceditor.photoedit.R;

import java.util.List;

public class FrameColorList extends BaseFrameEditorList {

    /**
     * Icon i is shown for colorFrames entry i, so the drawables follow the order of the helper's
     * list.
     */
    private int[] colorIcons = {
            R.drawable.adedit_frame_back_white,
            R.drawable.adedit_frame_back_black,
            R.drawable.adedit_frame_back_blue,
            R.drawable.adedit_frame_back_green,
            R.drawable.adedit_frame_back_grey,
            R.drawable.adedit_frame_back_red,
            R.drawable.adedit_frame_back_yellow
    };

    private List<FrameTemplate> colorFrames;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is set, and FrameState is then left unchanged.
            if (listener == null) {
                return;
            }
            listener.onFrameChoose(colorFrames.get(v.getId()));
            FrameState.lastFrameName = colorFrames.get(v.getId()).getName();
        }
    };

    public FrameColorList(Context context) {
        super(context);
        initColors();
    }

    private void initColors() {
        // The application context is passed to the helper, while the views use the layout's own
        // context.
        colorFrames = FrameHelper.getColorFrames(getContext().getApplicationContext());
        for (int i = 0; i < colorFrames.size(); i++) {
            RelativeLayout layout = new RelativeLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layout.setLayoutParams(layoutParams);
            ImageView icon = new ImageView(getContext());
            icon.setId(i);
            icon.setImageResource(colorIcons[i]);
            icon.setOnClickListener(clickListener);
            // Ripple backgrounds need API 21; older devices show the icon without one.
            if (Build.VERSION.SDK_INT >= 21) {
                icon.setBackgroundResource(R.drawable.adedit_ripple_round_bg);
            }
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(icon, iconParams);
            addView(layout);
        }
    }
}
