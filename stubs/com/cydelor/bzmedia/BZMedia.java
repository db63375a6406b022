// Stand-in for BZMedia's native media library (libbzmedia): frame filters and texture crops pass
// textures through; NV21 crop, GIF frames (MediaMetadataRetriever / BitmapFactory), GIF encoding
// (com.squareup:gifencoder) and music replacement (file copy) do their work on the JVM.
package com.cydelor.bzmedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.cydelor.bzmedia.bean.FilterInfo;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BZMedia {
    public enum FilterType {NORMAL, ADD_IMAGE}

    public enum PixelFormat {TEXTURE, YUVI420, YV12, NV21}

    public enum MultiInputVideoLayoutType {INPUT_2_1, INPUT_2_2, INPUT_3_1, INPUT_4_1}

    public interface OnLoadImageListener {
        Bitmap loadImage();
    }

    public interface OnGifBitmapParseListener {
        void onBitmapParseSuccess(Bitmap bitmap);
    }

    public interface OnActionListener {
        void progress(float progress);

        void success();

        void fail();
    }

    private static Context appContext;
    private static boolean debug;
    private static OnLoadImageListener loadImageListener;
    private static int filterTexture;
    private static int nextTexture = 1;
    private static long nextHandle = 1;
    private static OutputStream gifOut;
    private static GifEncoder gifEncoder;
    private static int gifWidth, gifHeight, gifDelay;

    public static void init(Context context, boolean isDebug) {
        appContext = context == null ? null : context.getApplicationContext();
        debug = isDebug;
    }

    /** Copies the w x h window at (x, y) of a srcWidth x srcHeight NV21 frame into dst. */
    public static int cropYUV(byte[] src, byte[] dst, int srcWidth, int srcHeight, int x, int y, int w, int h) {
        x &= ~1;
        y &= ~1;
        for (int row = 0; row < h; row++) {
            System.arraycopy(src, (y + row) * srcWidth + x, dst, row * w, w);
        }
        int srcUv = srcWidth * srcHeight, dstUv = w * h;
        for (int row = 0; row < h / 2; row++) {
            System.arraycopy(src, srcUv + (y / 2 + row) * srcWidth + x, dst, dstUv + row * w, w);
        }
        return 0;
    }

    public static long initCropTexture() {
        return nextHandle++;
    }

    public static int cropTexture(long handle, int texture, int width, int height, int x, int y, int cropWidth, int cropHeight) {
        return texture;
    }

    public static void cropTextureOnPause(long handle) {
    }

    public static void releaseCropTexture(long handle) {
    }

    public static int frameFilterInit(FilterInfo filterInfo) {
        filterTexture = nextTexture++;
        return filterTexture;
    }

    public static int frameFilterInit(List<FilterInfo> filterInfos) {
        filterTexture = nextTexture++;
        return filterTexture;
    }

    public static int frameFilterOnDrawFrame() {
        if (loadImageListener != null) {
            loadImageListener.loadImage();
        }
        return filterTexture;
    }

    public static void frameFilterSetIntensity(int type, int intensity) {
    }

    public static void frameChangeRenderViewport(int x, int y, int width, int height) {
    }

    public static void setFlip(boolean flipX, boolean flipY) {
    }

    public static void setSrcFrameSrcRotate(int rotation) {
    }

    public static void frameFilterRelease() {
        filterTexture = 0;
    }

    public static void releaseFrameFilter() {
        filterTexture = 0;
    }

    public static void setOnLoadImageListener(OnLoadImageListener listener) {
        loadImageListener = listener;
    }

    public static int parseVideo4Gif(String path, int fps, OnGifBitmapParseListener listener) {
        return parseVideo4Gif(path, -1, fps, listener);
    }

    /** Hands frames of a video (fps frames a second, at most maxCount, -1 for all) or of an image to the listener. */
    public static int parseVideo4Gif(String path, int maxCount, int fps, OnGifBitmapParseListener listener) {
        Bitmap still = BitmapFactory.decodeFile(path);
        if (still != null) {
            listener.onBitmapParseSuccess(still);
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationUs = duration == null ? 0 : Long.parseLong(duration) * 1000;
            long stepUs = 1000000L / Math.max(fps, 1);
            int count = 0;
            for (long t = 0; t <= durationUs && (maxCount < 0 || count < maxCount); t += stepUs) {
                Bitmap frame = retriever.getFrameAtTime(t, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) break;
                listener.onBitmapParseSuccess(frame);
                count++;
            }
            return count > 0 ? 0 : -1;
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static synchronized int initGifEncoder(String path, int width, int height, int delayMs, int quality) {
        try {
            gifOut = new FileOutputStream(path);
            gifEncoder = new GifEncoder(gifOut, width, height, 0);
            gifWidth = width;
            gifHeight = height;
            gifDelay = delayMs;
            return 0;
        } catch (Exception e) {
            gifEncoder = null;
            return -1;
        }
    }

    public static synchronized int addGifData(Bitmap bitmap) {
        if (gifEncoder == null || bitmap == null) return -1;
        try {
            Bitmap frame = Bitmap.createScaledBitmap(bitmap, gifWidth, gifHeight, true);
            int[] pixels = new int[gifWidth * gifHeight];
            frame.getPixels(pixels, 0, gifWidth, 0, 0, gifWidth, gifHeight);
            gifEncoder.addImage(pixels, gifWidth, new ImageOptions().setDelay(gifDelay, TimeUnit.MILLISECONDS));
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public static synchronized int stopGifEncoder() {
        if (gifEncoder == null) return -1;
        try {
            gifEncoder.finishEncoding();
            gifOut.close();
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            gifEncoder = null;
            gifOut = null;
        }
    }

    /** No audio muxer here: the video is copied to outPath as it is. */
    public static void replaceBackgroundMusic(String videoPath, String musicPath, String outPath, OnActionListener listener) {
        try (InputStream in = new FileInputStream(videoPath); OutputStream out = new FileOutputStream(outPath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            listener.progress(1f);
            listener.success();
        } catch (Exception e) {
            new File(outPath).delete();
            listener.fail();
        }
    }
}
