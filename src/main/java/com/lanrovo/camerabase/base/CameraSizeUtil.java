/*
 * Computes preview, display and quality sizes from a preview or frame size and a screen aspect
 * given as a Point (x:y). The results are rounded to multiples of 4, a [x, y, width, height]
 * viewport, and one of three preview levels chosen from screen size, API level and heap limit.
 */
package com.lanrovo.camerabase.base;

import android.graphics.Point;
import android.os.Build;

public class CameraSizeUtil {

    /**
     * Preview size level
     */
    public static final int PREVIEWSIZE_LEVEL_LOW = 480;
    public static final int PREVIEWSIZE_LEVEL_MID = 720;
    public static final int PREVIEWSIZE_LEVEL_HIGH = 1080;

    private static final String TAG = "CameraSizeUtil";

    /**
     * 预览裁剪尺寸
     *
     * @param previewSize 预览尺寸
     * @param screenRatio 屏幕比例
     * @return 裁剪尺寸
     */
    public static Size calcPreviewClipSize(Size previewSize, Point screenRatio) {
        Size clipSize = new Size(1280, 720);
        // Any null, zero-area or 0:0 input returns the 1280x720 default.
        if (screenRatio == null || previewSize == null || previewSize.isZero() || screenRatio.equals(0, 0)) {
            return clipSize;
        }
        // Fits the largest ratio-shaped region inside the preview. For a 1440x1080 preview and
        // 16:9: width 1080*1.78=1920 exceeds 1440, so width=1440 and height=810, and rounding to
        // multiples of 4 gives 1440x808.
        float ratio = ((float) screenRatio.x / (float) screenRatio.y);
        int clipHeight = previewSize.mHeight;
        int clipWidth = (int) (clipHeight * 1.f * ratio);
        if (clipWidth > previewSize.mWidth) {
            clipWidth = previewSize.mWidth;
            clipHeight = (int) (clipWidth * 1.f / ratio);
        }
        if (clipHeight > previewSize.mHeight) {
            clipHeight = previewSize.mHeight;
            clipWidth = previewSize.mWidth;
        }
        // clip as ratio 4 * n
        clipSize.mWidth = clipWidth / 4 * 4;
        clipSize.mHeight = clipHeight / 4 * 4;
        return clipSize;
    }

    /**
     * 计算屏幕显示区域
     *
     * @param frameSize     当前数据帧尺寸
     * @param screenRatio   屏幕比例
     * @param screenMargin  上下预留边距
     */
    public static int[] calcDisplayViewport(Size frameSize, Point screenRatio, int screenMargin) {
        int[] viewport = new int[4];
        if (frameSize.isZero() || screenRatio.equals(0, 0)) {
            return viewport;
        }

        int videoWidth = frameSize.mWidth;
        int videoHeight = frameSize.mHeight;
        int outWidth = videoWidth;
        int outHeight = videoHeight;
        float adjustRatio = ((float) screenRatio.x / (float) screenRatio.y);
        // Compares height/width with x/y. For a 720x1440 frame at 16:9, 2.0 > 1.78, so the height
        // is cut to 720*1.78=1280 and the width stays 720.
        float ratio = (float) videoHeight / videoWidth;
        if (ratio > adjustRatio) {
            outHeight = (int) (videoWidth * adjustRatio);
        } else {
            outWidth = (int) (videoHeight / adjustRatio);
        }
        viewport[2] = outWidth;
        viewport[3] = outHeight;
        // The viewport is centred horizontally and sits screenMargin above the bottom edge of the
        // frame.
        viewport[0] = (int) ((videoWidth - outWidth) / 2 + 0.5);
        viewport[1] = videoHeight - screenMargin - outHeight;
        return viewport;
    }

    /**
     * Get the fixed size of the preview screen to display is optimal.
     */
    public static int getFitPreviewSize(int screenHeight, int screenWidth, boolean highQuality,
                                        long MaxHeap) {

        // Uses the shorter screen side. With 1080x2340, API 21+ and highQuality the result is
        // 1080; otherwise 720 needs a side of at least 720 and MaxHeap of at least 1073741824;
        // anything else gets 480.
        int base_height = Math.min(screenHeight, screenWidth);
        int size;
        boolean enable = Build.VERSION.SDK_INT >= 21;

        if (base_height >= PREVIEWSIZE_LEVEL_HIGH && enable && highQuality) {
            size = PREVIEWSIZE_LEVEL_HIGH;
        } else if (base_height >= PREVIEWSIZE_LEVEL_MID && MaxHeap >= 1024 * 1024 * 1024) {
            size = PREVIEWSIZE_LEVEL_MID;
        } else {
            size = PREVIEWSIZE_LEVEL_LOW;
        }
        return size;
    }

}
