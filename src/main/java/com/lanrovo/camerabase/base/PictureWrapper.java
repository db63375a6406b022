/*
 * Turns captured JPEG bytes into an NV21 buffer cropped to a screen aspect ratio. cropPicture
 * reads the JPEG bounds, decodes it (scaled down when its area exceeds mMaxWidth squared),
 * centre-crops to the ratio with both sides rounded down to multiples of 4, then converts to NV21.
 * The getters return that call's buffer and dimensions, and 0 or null before the first call.
 */
package com.lanrovo.camerabase.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.melnetor.trans.ImageTransUtil;
import com.cydelor.common.utils.Logger;
import com.cydelor.common.utils.bitmap.BitmapUtil;
import com.cydelor.mediabridgelib.util.ScreenSizeUtil;

public class PictureWrapper {

    private static final String TAG = "PictureWrapper";

    //take picture max size
    private static int mMaxWidth = 1600;

    static {
        int width = ScreenSizeUtil.getScreenWidth();
        if (width < 480) {
            mMaxWidth = 1024;
        } else if (width < 720) {
            mMaxWidth = 1200;
        } else {
            mMaxWidth = 1600;
        }
    }

    private int mCropWidth, mCropHeight;

    private byte[] mNv21Crop;

    PictureWrapper() {
    }


    public void cropPicture(byte[] jpegData, Point screenRatio) {
        Logger.log(TAG, "该设备拍照支持 最大为:" + mMaxWidth + "*" + mMaxWidth);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//高效解析图片大小，避免OOM
        // The bounds-only decode yields outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
        int rawWidth = options.outWidth;
        int rawHeight = options.outHeight;
        Logger.log(TAG, "拍照图片原始 size  : " + rawWidth + "*" + rawHeight);

        int pictureWidth;
        int pictureHeight;
        Bitmap bitmap;
        // Area is compared with mMaxWidth squared. A 4000x3000 photo (12M pixels) against
        // 1600*1600 (2.56M) takes the scaled decode.
        if (rawWidth * rawHeight > mMaxWidth * mMaxWidth) {
            Logger.log(TAG, "宽高乘积过大,进行压缩");
            bitmap = BitmapUtil.decodeScaled(jpegData, mMaxWidth, mMaxWidth);
        } else {
            bitmap = BitmapUtil.decodeScaled(jpegData, rawWidth, rawHeight);
        }

        pictureWidth = bitmap.getWidth();
        pictureHeight = bitmap.getHeight();
        Logger.log(TAG, "压缩后尺寸: " + pictureWidth + "*" + pictureHeight);

        float ratio = 1.0f * screenRatio.x / screenRatio.y;
        int w = pictureWidth;
        int h = pictureHeight;
        // For a 1600x1200 bitmap and 16:9 the bitmap is narrower than the target, so the height
        // becomes 1600/1.78=900 and the width stays 1600.
        if ((1.0f * pictureWidth / pictureHeight) > ratio) { // 需要裁剪宽
            pictureWidth = (int) (pictureHeight * ratio);
        } else { // 需要裁剪高
            pictureHeight = (int) (pictureWidth / ratio);
        }
        // clip as ratio 4 * n
        pictureHeight = pictureHeight / 4 * 4;
        pictureWidth = pictureWidth / 4 * 4;

        Logger.log(TAG, "picture size 最终宽高: " + pictureWidth + "*" + pictureHeight);
        // dimensions of the bitmap that is converted to NV21
        int outWidth = w;
        int outHeight = h;
        if (w != pictureWidth || h != pictureHeight) {
            int deltaW = w - pictureWidth;
            int deltaH = h - pictureHeight;
            // Crops only when the target fits inside the bitmap, taking equal margins from each
            // side: 300 rows of difference crop from row 150.
            if (deltaW >= 0 && deltaH >= 0) {
                Logger.log(TAG, "需要裁剪 : " + w + "*" + h + ">>>>>>>>>>>>>>>" + pictureWidth
                        + "*" + pictureHeight);
                Bitmap cropBitmap = Bitmap.createBitmap(bitmap, deltaW / 2, deltaH / 2, pictureWidth,
                        pictureHeight);
                // The full-size source is recycled once the cropped copy exists, leaving only the
                // crop in memory.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = cropBitmap;
                if (bitmap != null) {
                    outWidth = cropBitmap.getWidth();
                    outHeight = cropBitmap.getHeight();
                }
            }
        }

        // NV21 uses 12 bits per pixel, full-size luma plus half-size interleaved chroma, so
        // 1600x900 needs 2,160,000 bytes.
        byte[] destNv21 = new byte[outWidth * outHeight * 3 / 2];

        ImageTransUtil.compressBitmapToNv21(bitmap, destNv21);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        mNv21Crop = destNv21;
        mCropWidth = outWidth;
        mCropHeight = outHeight;
    }

    public int getCropHeight() {
        return mCropHeight;
    }

    public int getCropWidth() {
        return mCropWidth;
    }

    public byte[] getNv21Crop() {
        return mNv21Crop;
    }
}
