/*
 * Builds the frame groups for the frame adapter: a white color frame first, then one group per
 * blur template paired with its icon. Blur groups are added only when the helper returns exactly
 * as many templates as there are blur icons; otherwise the list holds only the color group.
 */
package com.cydelor.advanceditor.photoedit.frame;

import android.content.Context;

import com.cydelor.frame.resource.helper.FrameHelper;
import com.cydelor.advanceditor.photoedit.R;

import java.util.ArrayList;
import java.util.List;

public class FrameItemFactory {

    /**
     * Entry i is paired with blur template i, so this order follows the order of
     * FrameHelper.getBlurFrames.
     */
    private static int[] blurIconIds = {
            R.drawable.adedit_frame_mohu_selector,
            R.drawable.adedit_frame_wave_selector,
            R.drawable.adedit_frame_fangge_selector,
            R.drawable.adedit_frame_dot_selector,
            R.drawable.adedit_frame_maoboli_selector,
    };

    public static List<FrameGroup> createFrameItems(Context context) {
        ArrayList<FrameGroup> items = new ArrayList<>();

        FrameTemplate colorFrame = FrameHelper.createColorFrame(context, "#ffffff");
        items.add(new FrameGroup(R.drawable.adedit_frame_color_selector, colorFrame));
        List<FrameTemplate> frameTemplates = FrameHelper.getBlurFrames(context);

        // A null list or a count mismatch, such as four templates for five icons, returns only the
        // color group rather than pairing icons with the wrong templates.
        if (frameTemplates == null || frameTemplates.size() != blurIconIds.length) {
            return items;
        }

        //add blur
        for (int i = 0; i < blurIconIds.length; i++) {
            items.add(new FrameGroup(blurIconIds[i], frameTemplates.get(i)));
        }

        return items;
    }




}
