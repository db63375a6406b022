package com.lanrovo.camerabase.config;

/**
 * Target sizes for the camera: the short side wanted for preview and for pictures, and the screen
 * height the preview fills.
 */
public class ScreenConfig {
    private static final ScreenConfig INSTANCE = new ScreenConfig();
    private int pictureWidth = 1080;
    private int previewWidth = 720;
    private int targetHeight;

    public static ScreenConfig getInstance() {
        return INSTANCE;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public int getPreviewTargetSize() {
        return previewWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }
}
