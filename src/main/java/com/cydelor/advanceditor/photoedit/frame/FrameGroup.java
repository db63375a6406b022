package com.cydelor.advanceditor.photoedit.frame;

/** One entry of the frame list: its icon and its frame template. */
public class FrameGroup {
    private final int iconRes;
    private final FrameTemplate template;

    public FrameGroup(int iconRes, FrameTemplate template) {
        this.iconRes = iconRes;
        this.template = template;
    }

    public int getIconRes() {
        return iconRes;
    }

    public FrameTemplate getFrame() {
        return template;
    }

    public FrameTemplate getTemplate() {
        return template;
    }
}
