package com.cydelor.frame.resource.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.frame.FrameTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame panel's templates (one colour frame, five blur frames, the colour row and the four
 * crop/rotate/flip edit frames, each named after its folder under "frames"), and, per editing,
 * the framed bitmap the renderer saved until it is applied to the photo.
 */
public class FrameHelper {
    private static final String ROOT = "frames/";
    private static final String[] BLUR = {"blur", "wave", "grid", "dot", "frosted"};
    private static final String[] COLORS = {"white", "black", "blue", "green", "grey", "red", "yellow"};
    /** Edit frames draw the photo in front; their scale mode tells them apart. */
    private static final int EDIT_FRAMES = 4;

    private final EditorConfig config;
    private Bitmap frameBitmap;

    public FrameHelper(EditorConfig config) {
        this.config = config;
    }

    public static FrameTemplate createColorFrame(Context context, String color) {
        return new FrameTemplate(context, ROOT + "color");
    }

    /** The colour frame; the colour itself goes to the renderer as the frame value. */
    public static FrameTemplate getFrameTemplate(Context context, int color) {
        return new FrameTemplate(context, ROOT + "color");
    }

    public static List<FrameTemplate> getBlurFrames(Context context) {
        return templates(context, BLUR);
    }

    public static List<FrameTemplate> getColorFrames(Context context) {
        return templates(context, COLORS);
    }

    public static List<FrameTemplate> getEditFrames(Context context) {
        List<FrameTemplate> frames = new ArrayList<>();
        for (int i = 0; i < EDIT_FRAMES; i++) {
            frames.add(new FrameTemplate(context, ROOT + "front"));
        }
        return frames;
    }

    private static List<FrameTemplate> templates(Context context, String[] names) {
        List<FrameTemplate> frames = new ArrayList<>();
        for (String name : names) {
            frames.add(new FrameTemplate(context, ROOT + name));
        }
        return frames;
    }

    public void setFrameBitmap(Bitmap bitmap) {
        frameBitmap = bitmap;
    }

    /** The framed bitmap takes the place of the source photo as the session's new step. */
    public void apply(Bitmap source) {
        if (frameBitmap == null || source == null || config.getSession() == null) {
            return;
        }
        config.getSession().getHistory().push(frameBitmap);
        frameBitmap = null;
    }
}
