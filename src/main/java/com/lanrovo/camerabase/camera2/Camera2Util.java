/*
 * Camera coordinate helpers and YUV frame conversion. mapToFocusArea turns a rectangle in
 * preview-view coordinates into sensor active-array pixels. It inverts the driver-to-view
 * transform from buildTransformMatrix, then inverts an array-to-driver transform, and clamps the
 * result with clamp. yuvToJpeg compresses an NV21 frame into a caller-supplied stream. The two
 * native methods come from the yuvtool library, which is loaded when the class initializes.
 */
package com.lanrovo.camerabase.camera2;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class Camera2Util {
    static {
        try {
            // Runs once when the class is first initialized, before any native method declared
            // here can be called.
            System.loadLibrary("yuvtool");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tmpRect is mapped in place, so afterwards the caller's RectF holds active-array coordinates.
     * Example: orientation 0, back camera, 1080x1920 preview and a 4000x3000 array. View point
     * (540, 960) maps to driver (0, 0) and then to array (2000, 1500).
     */
    public static Rect mapToFocusArea(RectF tmpRect, int previewWidth, int previewHeight,
                                      Rect mActiveArraySize, boolean mIsBack, int mOrientation) {
        // Need mirror for front camera.
        boolean mirror = !mIsBack;
        int width = previewWidth;
        int height = previewHeight;

        // Focus area takes 2000x2000 coordinates.
        final int focusAreaUniverse = 2000;

        Matrix matrix = new Matrix();
        buildTransformMatrix(matrix, mirror, mOrientation, width, height);
        // Inverting in place turns the driver-to-view mapping into view-to-driver.
        matrix.invert(matrix);

        Matrix driverToArray = new Matrix();
        // Array pixels are centered and scaled to the 2000-wide driver range (-1000..1000). The
        // inversion below reverses that, so driver coordinates become array pixels.
        driverToArray.preTranslate(-mActiveArraySize.width() / 2f, -mActiveArraySize.height() / 2f);
        driverToArray.postScale(((float) focusAreaUniverse) / mActiveArraySize.width(), ((float) focusAreaUniverse) / mActiveArraySize.height());
        driverToArray.invert(driverToArray);

        matrix.mapRect(tmpRect);
        driverToArray.mapRect(tmpRect);

        // The int casts truncate toward zero, and the clamps then keep each edge inside the active
        // array's bounds.
        Rect focusBounds = new Rect((int) tmpRect.left, (int) tmpRect.top, (int) tmpRect.right, (int) tmpRect.bottom);
        focusBounds.left = clamp(focusBounds.left, mActiveArraySize.left, mActiveArraySize.right);
        focusBounds.top = clamp(focusBounds.top, mActiveArraySize.top, mActiveArraySize.bottom);
        focusBounds.right = clamp(focusBounds.right, mActiveArraySize.left, mActiveArraySize.right);
        focusBounds.bottom = clamp(focusBounds.bottom, mActiveArraySize.top, mActiveArraySize.bottom);

        return focusBounds;
    }

    /**
     * Builds the driver-to-view mapping: mirror x, rotate, scale 2000 units to the view size, then
     * move the origin to the view center. Example with no mirror and orientation 0: driver (-1000,
     * -1000) becomes (-w/2, -h/2) after scaling and (0, 0) after the shift.
     */
    private static void buildTransformMatrix(Matrix matrix, boolean mirror, int mDisplayOrientation,
                                             int viewWidth, int viewHeight) {
        // Need mirror for front camera
        matrix.setScale(mirror ? -1 : 1, 1);

        matrix.postRotate(mDisplayOrientation);

        // Camera driver coordinates range from (-1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        // Now the range of camera driver coordinates to view should be (0, 0), (width, height)
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);

    }

    /**
     * NV21数据转JPEG<p>
     * 使用{@link ByteArrayOutputStream#reset()} ByteArrayOutputStream复用</p>
     *
     * @param data 原数据
     * @param width 宽
     * @param height 高
     * @param out 指定ByteArrayOutputStream
     * @return 转化后的byte数组
     */
    public static byte[] yuvToJpeg(byte[] data, int width, int height, ByteArrayOutputStream out) {
        // Resetting first lets one stream be reused across frames without earlier JPEG bytes
        // ending up in the result; toByteArray returns a fresh copy.
        out.reset();
        // Null strides make YuvImage use the default NV21 row layout for the given width.
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        image.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        return out.toByteArray();
    }

    /**
     * max is checked before min, so if min exceeds max the result is max.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }

        if (x < min) {
            return min;
        }

        return x;
    }

    /**
     * Bound to the native library loaded above; each plane is passed with its own row padding and
     * pixel stride.
     */
    public static native byte[] yuv420888ToNv21(int imgWidth,
                                                int imgHeight,
                                                ByteBuffer yPlane,
                                                int yRowPadding,
                                                int yPixelStride,
                                                ByteBuffer uPlane,
                                                int uRowPadding,
                                                int uPixelStride,
                                                ByteBuffer vPlane,
                                                int vRowPadding,
                                                int vPixelStride);

    public static native void releaseByteArrays();

}
