package com.lanrovo.camerabase.camera1;

import android.content.Context;
import android.hardware.Camera;

import com.lanrovo.camerabase.base.CamParam;
import com.lanrovo.camerabase.base.Size;
import com.lanrovo.camerabase.config.ScreenConfig;

import java.util.List;

/**
 * Picks camera sizes: the aspect closest to the one wanted first, then the short side closest to
 * the target width set in ScreenConfig.
 */
public class CameraSizeChooser {

    /**
     * A preview size whose long/short ratio is closest to ratio (screen height over width).
     */
    public static Camera.Size choosePreviewSize(CamParam camParam, Camera.Parameters params, float ratio) {
        return choose(params.getSupportedPreviewSizes(), ratio, ScreenConfig.getInstance().getPreviewTargetSize());
    }

    /**
     * A picture size of the preview's aspect whose short side is closest to the picture width.
     */
    public static Camera.Size choosePictureSize(Context context, boolean highQuality, Camera.Parameters params,
                                                Size screenSize, Size previewSize, int rotCamera) {
        float ratio = previewSize.isZero() ? screenSize.mHeight * 1.0f / Math.max(screenSize.mWidth, 1)
                : Math.max(previewSize.mWidth, previewSize.mHeight) * 1.0f / Math.min(previewSize.mWidth, previewSize.mHeight);
        return choose(params.getSupportedPictureSizes(), ratio, ScreenConfig.getInstance().getPictureWidth());
    }

    private static Camera.Size choose(List<Camera.Size> sizes, float ratio, int targetShortSide) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        float bestRatioDiff = Float.MAX_VALUE;
        int bestSideDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            float ratioDiff = Math.abs(longSide * 1.0f / shortSide - ratio);
            int sideDiff = Math.abs(shortSide - targetShortSide);
            if (ratioDiff < bestRatioDiff - 0.01f
                    || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f && sideDiff < bestSideDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestSideDiff = sideDiff;
            }
        }
        return best;
    }
}
