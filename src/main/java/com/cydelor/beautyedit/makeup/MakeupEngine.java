/*
 * Wraps a native makeup engine held through a long handle. The constructor creates the handle from
 * a bitmap and records the image size and application context. Callers then set the face with
 * detectFaceRect or updateFace, set effect levels with applyFeature or applyStyle, and render with
 * applyEffect into an output bitmap. Every public instance method except release checks the handle
 * with CommonUtil.assertTrue. release frees the handle, and finalize calls it as a fallback.
 */
package com.cydelor.beautyedit.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.util.CommonUtil;
import com.cydelor.beautyedit.bean.FaceInfo;
import com.cydelor.beautyedit.bean.FeatureInfo;
import com.cydelor.beautyedit.bean.StyleInfo;

public class MakeupEngine {
    private static native long init(Bitmap source);

    private static native void uninit(long ptr);

    private static native void updateImage(long ptr, Bitmap bitmap);

    private static native int detectFace(Context ctx, long ptr, Rect faceRect);

    private static native void setFace(Context ctx, long ptr, Rect faceRect, int[] eyeMouth);

    private static native void setLevel(long ptr, int mode, int level);

    private static native void makeEffect(Context ctx, long ptr, Bitmap out);

    /**
     * Zero means no native engine, either never created or already released.
     */
    private long nativeHandle = 0;
    /**
     * The image size is used to clamp the face rectangle in updateFace.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    private Context appContext = null;

    public MakeupEngine(Bitmap image) {
        nativeHandle = MakeupEngine.init(image);
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        // The context comes from the EditorConfig singleton, not from the caller.
        appContext = EditorConfig.getInstance().context;
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    /**
     * Setting the handle to 0 makes release idempotent, so the finalize call after an explicit
     * release does not uninit twice.
     */
    public void release() {
        if (nativeHandle != 0) {
            MakeupEngine.uninit(nativeHandle);
            nativeHandle = 0;
        }
    }

    public Rect detectFaceRect() {
        CommonUtil.assertTrue(nativeHandle != 0);
        CommonUtil.assertTrue(appContext != null);

        Rect faceRect = new Rect();
        int ret = detectFace(appContext, nativeHandle, faceRect);
        // A native result of zero or less means no face, and the method returns null.
        return ret > 0 ? faceRect : null;
    }

    public void updateFace(final FaceInfo faceInfo) {
        CommonUtil.assertTrue(nativeHandle != 0);

        Rect face = faceInfo.face;
        // The order is eye1 x, y, then eye2 x, y, then mouth x, y, which is the layout setFace
        // receives.
        int[] eyeMouth = new int[] {
                faceInfo.eye1.centerX(), faceInfo.eye1.centerY(),
                faceInfo.eye2.centerX(), faceInfo.eye2.centerY(),
                faceInfo.mouth.centerX(), faceInfo.mouth.centerY()
        };
        // The landmarks are dropped unless eye2 is at least 10 px right of eye1 and the mouth is
        // at least 10 px below both eyes. For example, eye centres at x 100 and 105 give 5 < 10,
        // so null is passed.
        if (eyeMouth[2] - eyeMouth[0] < 10 ||
                eyeMouth[5] - eyeMouth[1] < 10 || eyeMouth[5] - eyeMouth[3] < 10) {
            eyeMouth = null;
        }

        // faceInfo.face is changed in place. A box under 10 px wide or high is widened by 10 on
        // each side, and the landmarks are dropped.
        if (face.width() < 10) {
            face.left -= 10;
            face.right += 10;
            eyeMouth = null;
        }
        if (face.height() < 10) {
            face.top -= 10;
            face.bottom += 10;
            eyeMouth = null;
        }

        // The box is clamped to the image, with right and bottom limited to size minus 1.
        face.left = Math.max(face.left, 0);
        face.right = Math.min(face.right, imageWidth -1);
        face.top = Math.max(face.top, 0);
        face.bottom = Math.min(face.bottom, imageHeight -1);

        setFace(appContext, nativeHandle, face, eyeMouth);
    }

    public void resetLevels() {
        CommonUtil.assertTrue(nativeHandle != 0);
        // Modes 0 through 12 are all zeroed.
        for (int i = 0; i < 13; ++i)
            setLevel(nativeHandle, i, 0);
    }

    public void applyFeature(FeatureInfo featureInfo) {
        CommonUtil.assertTrue(nativeHandle != 0);
        // Resetting first leaves only this one feature active.
        resetLevels();
        setLevel(nativeHandle, featureInfo.mode, featureInfo.intensity);
    }

    public void setImage(Bitmap image) {
        CommonUtil.assertTrue(nativeHandle != 0);
        MakeupEngine.updateImage(nativeHandle, image);
    }

    public void applyEffect(Bitmap output) {
        CommonUtil.assertTrue(nativeHandle != 0);
        makeEffect(appContext, nativeHandle, output);
    }

    public void applyStyle(StyleInfo styleInfo) {
        CommonUtil.assertTrue(nativeHandle != 0);

        // All levels are cleared, then each feature in the style's list is set in order.
        resetLevels();
        for (FeatureInfo featureInfo : styleInfo.mFeaturelist) {
            setLevel(nativeHandle, featureInfo.mode, featureInfo.intensity);
        }
    }

    public static void noteFace(Bitmap bitmap, FaceInfo faceInfo) {
    }
}
