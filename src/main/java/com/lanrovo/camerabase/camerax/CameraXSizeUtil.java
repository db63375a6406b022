/*
 * Picks capture and preview resolutions from a camera's supported sizes. chooseOptimalPictureSize
 * keeps sizes whose aspect ratio matches the preview in either orientation, retrying at 4:3 when
 * none match. It then picks the smallest size at least as wide as a preview-width threshold,
 * checking candidates against CameraSupportHelper's compatibility rules. chooseOptimalPreviewSize
 * sorts the choices widest first. For photo sessions it takes the largest ratio match no taller
 * than the screen's target height; other sessions choose by minimum height and ratio, with a
 * second pass for oversized results.
 */
package com.lanrovo.camerabase.camerax;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Size;

import com.lanrovo.camerabase.base.CamParam;
import com.lanrovo.camerabase.util.CameraSupportHelper;
import com.lanrovo.camerabase.util.ScreenConfig;
import com.lanrovo.camerabase.options.SessionType;
import com.cydelor.common.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CameraXSizeUtil {
    /**
     * pictureSizes must be non-empty, since the last fallback reads its first element. Matching
     * uses a 0.001 tolerance on width/height or height/width, so 4000x3000 and 3000x4000 both
     * match a 1280x960 preview (1.3333).
     */
    static Size chooseOptimalPictureSize(Context context, boolean isAnimojiCapture, CamParam par, List<Size> pictureSizes, com.lanrovo.camerabase.base.Size previewsize) {

        double ratio = par.getSizePreview().mWidth * 1.0 / par.getSizePreview().mHeight;
        boolean equal = false;

        List<Size> sizes = new ArrayList<>();
        for (Size size : pictureSizes) {
            Logger.debug("CameraXSizeUtil", "pic size list: " + size.getWidth() + ", " + size.getHeight());
            equal = Math.abs(size.getWidth() * 1.0 / size.getHeight() - ratio) <= 0.001
                    || Math.abs(size.getHeight() * 1.0 / size.getWidth() - ratio) <= 0.001;
            if (equal) {
                sizes.add(size);
            }
        }

        if (sizes.isEmpty()) {
            //根据比例容错 如果没有比例完全匹配的就按4:3比例查找
            if (ratio <= 1.3333333f) {
                // Ratios at or below 4:3, such as 1.25 for 5:4, become exactly 4:3 for the retry;
                // wider ratios are retried unchanged.
                ratio = 1.3333333333333333;
            }
            for (Size size : pictureSizes) {
                equal = Math.abs(size.getWidth() * 1.0 / size.getHeight() - ratio) <= 0.001
                        || Math.abs(size.getHeight() * 1.0 / size.getWidth() - ratio) <= 0.001;
                if (equal) {
                    sizes.add(size);
                }
            }
        }

        // Sorted widest first, so loops that run from the end walk from the narrowest size upward.
        Collections.sort(sizes, new Comparator<Size>() {
            @Override
            public int compare(Size o1, Size o2) {
                return o2.getWidth() - o1.getWidth();
            }
        });

        Size ret = null;
        int width = 640;

        // Animoji needs at least 640 wide, or 1024 when the preview is wider than 480. If no size
        // reaches that, the loop falls through and the threshold carries into the compatibility
        // pass below.
        if (isAnimojiCapture) {
            if (previewsize.mWidth > 480) {
                width = 1024;
            }
            for (int i = sizes.size() - 1; i >= 0; i--) {
                ret = sizes.get(i);
                int w = ret.getWidth();
                if (w < width) {
                    continue;
                }
                return ret;
            }
        } else {
            // Threshold by preview width: up to 480 needs 1080, up to 640 needs 1280, and anything
            // wider needs 1600.
            if (previewsize.mWidth <= 480) {
                width = 1080;
            } else if (previewsize.mWidth > 480 && previewsize.mWidth <= 640) {
                width = 1280;
            } else {
                width = 1600;
            }
        }

        CameraSupportHelper.getInstance().setCameraRotation(par.getRotCamera());//取最接近尺寸的分辨率拍摄
        // Example with widths 640, 1280 and 1920 and a threshold of 1280: 640 passes the rules but
        // is too narrow and becomes prev, then 1280 is returned. Had 1280 been rejected, 640 would
        // be returned.
        Size prev = null;
        // This walks up from the smallest size and stops at the first one the helper rejects,
        // returning the previous size. If the smallest is rejected, it falls through to the
        // pass below.
        for (int i = sizes.size() - 1; i >= 0; i--) {
            ret = sizes.get(i);
            boolean ruleMatched = CameraSupportHelper.getInstance().isSizeSupported(context, ret.getWidth(), ret.getHeight());
            if (!ruleMatched) {//不符合兼容规则的尺寸,返回上一个尺寸
                if (prev != null) {
                    return prev;
                }
                break;
            }

            int w = ret.getWidth();
            if (w >= width) {
                return ret;
            }
            prev = ret;
        }

        // With no ratio match, every supported size is scanned in its original order; otherwise
        // the widest compatible match wins.
        if (sizes.isEmpty()) {
            sizes = pictureSizes;
        }
        for (int i = 0; i < sizes.size(); i++) {
            ret = sizes.get(i);
            boolean ruleMatched = CameraSupportHelper.getInstance().isSizeSupported(context, ret.getWidth(), ret.getHeight());
            if (ruleMatched) {//找到第一个符合兼容表的分辨率，就采用
                return ret;
            }
        }

        // Reached only when no candidate passes the compatibility rules.
        return pictureSizes.get(0);
    }

    /**
     * Sorts the caller's choices list in place, widest first, with ties broken by taller first. In
     * a photo session an empty list yields null.
     */
    static Size chooseOptimalPreviewSize(CamParam par, List<Size> choices, float ratio) {
        List<Size> sizes = new ArrayList<>();

        int targetMinHeight = ScreenConfig.getInstance().getPreviewTargetSize();
        Point previewRatio = par.getRatioClip();
        Logger.debug("CameraXSizeUtil", "targetWidth = " + targetMinHeight + ", previewRatio =" + previewRatio.x + ", " + previewRatio.y + ", mSessionType = " + par.getSessionType());
        double givenRatio = previewRatio.x * 1.0 / previewRatio.y;
        boolean equal = false;
        Collections.sort(choices, new Comparator<Size>() {
            @Override
            public int compare(Size size, Size t1) {
                int ret = t1.getWidth() - size.getWidth();
                if (ret == 0) {
                    ret = t1.getHeight() - size.getHeight();
                }
                return ret;
            }
        });
        Size ret;
        if (par.getSessionType() == SessionType.PICTURE) {

            //查找尺寸
            if (givenRatio <= 1.3333333f) {
                // Ratios at or below 4:3, including square, are widened to 4:3.
                givenRatio = 1.3333333333333333;
            }
            for (Size size : choices) {
                equal = Math.abs(size.getWidth() * 1.0 / size.getHeight() - givenRatio) <= 0.001
                        || Math.abs(size.getHeight() * 1.0 / size.getWidth() - givenRatio) <= 0.001;

                if (equal) {
                    Logger.debug("CameraXSizeUtil", "接近可取分辨率 supportedPreviewSizes -width=" + size.getWidth() + "--height=" + size.getHeight());
                    sizes.add(size);
                }
            }
            // Matches are widest first, so this returns the largest with height at most the
            // target, else the smallest match. Example with target 1080 and 4:3 matches 1920x1440,
            // 1440x1080 and 960x720: the result is 1440x1080.
            if (!sizes.isEmpty()) {
                for (Size size : sizes) {
                    if (size.getHeight() <= targetMinHeight) {
                        ret = size;
                        return ret;
                    }
                }
                return sizes.get(sizes.size() - 1);
            }

            //查找尺寸
            for (Size size : choices) {
                // Keeps heights from half the target up to the target. The loop below then picks
                // the ratio closest to the unwidened clip ratio, and strict < keeps the earlier,
                // wider size on ties.
                if (size.getHeight() >= targetMinHeight / 2 && size.getHeight() <= targetMinHeight) {
                    sizes.add(size);
                }
            }
            ret = null;
            for (Size tSize : sizes) {
                if (ret == null || Math.abs(tSize.getWidth() * 1.0f / tSize.getHeight() - previewRatio.x * 1.0f / previewRatio.y) < Math.abs(ret.getWidth() * 1.0f / ret.getHeight() - previewRatio.x * 1.0f / previewRatio.y)) {
                    ret = tSize;
                }
            }
            if (ret == null) {
                if (!sizes.isEmpty()) {
                    ret = sizes.get(0);
                } else if (!choices.isEmpty()) {
                    // ret is null here only when the height band is empty, so this takes the
                    // middle entry of the sorted choices.
                    ret = choices.get(choices.size() / 2);
                }
            }
        } else {//非拍照模式
            Point ratioSize = new Point(previewRatio.x, previewRatio.y);
            //查找尺寸
            if (ratioSize.x == ratioSize.y || targetMinHeight < 720) {
                ratioSize.x = 4;
                ratioSize.y = 3;
            }

            ret = null;
            for (Size tSize : choices) {
                // The first choice is always taken, then replaced by each later size with height
                // at least the target and ratio at least the clip ratio, so the narrowest
                // qualifying size wins. Example with target 720 and 4:3 over 1920x1080, 1280x720
                // and 640x480: the result is 1280x720.
                if (ret == null || tSize.getHeight() >= targetMinHeight && (tSize.getWidth() * 1.0f / tSize.getHeight()) >= (ratioSize.x * 1.0f / ratioSize.y)) {
                    ret = tSize;
                }

                Logger.verbose("CameraXSizeUtil", "supportedPreviewSizes -width=" + tSize.getWidth() + "--height=" + tSize.getHeight());
            }

            // When the pick is more than 1.5 times the target tall, choices are rescanned with the
            // axes swapped. The last size at least target wide whose height/width is at least y/x
            // replaces it.
            if (ret != null && ret.getHeight() > targetMinHeight * 1.5) {
                for (Size tSize : choices) {
                    if (tSize.getWidth() >= targetMinHeight && (tSize.getHeight() * 1.0f / tSize.getWidth()) >= (ratioSize.y * 1.0f / ratioSize.x)) {
                        ret = tSize;
                    }
                    Logger.verbose("CameraXSizeUtil", "supportedPreviewSizes -width=" + tSize.getWidth() + "--height=" + tSize.getHeight());
                }
            }

            if (ret == null) {
                for (Size tSize : choices) {
                    if (ret != null && !(tSize.getHeight() >= targetMinHeight && tSize.getWidth() >= tSize.getHeight() * ratio)) {
                        continue;
                    }
                    ret = tSize;
                }
            }

            if (ret == null) {
                ret = choices.get(choices.size() / 2);
            }
        }

        return ret;
    }
}
