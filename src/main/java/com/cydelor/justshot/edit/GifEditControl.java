/*
 * Encodes a GIF from the file at filePath. A .jpg or .png source gives a single frame; any other
 * source is parsed as video through BZMedia, with every frame forwarded to the encoder. Frames are
 * overlaid with an optional captured watermark and an optional front bitmap before encoding.
 * saveGif writes to a new timestamped path, adds it to the media store, broadcasts a scan and sets
 * saved. The same speed value also drives the live preview parsing in the BZVideo4GifView.
 */
package com.cydelor.justshot.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.cydelor.bzmedia.BZMedia;
import com.cydelor.bzmedia.widget.BZVideo4GifView;
import com.cydelor.common.utils.Log2;
import com.cydelor.justshot.advanceedit.file.CameraStorage;
import com.cydelor.particlelib.util.BZLogUtil;
import com.cydelor.support.AppHelper;
import com.cydelor.support.AppUtils;
import com.cydelor.support.ViewHelper;

import java.io.File;

public class GifEditControl extends BaseEditControl {
    /**
     * Captured once by captureWaterBitmap and reused for every frame until onRelease recycles it.
     */
    private Bitmap waterBitmap;
    /**
     * Both encoders receive 200/speed as their fourth argument, so the default 2.0 gives 100 and
     * 4.0 gives 50.
     */
    private float speed;
    /**
     * Tracks whether preview parsing was started, so stopParse only stops a running parse.
     */
    private boolean parsing = false;
    private BZVideo4GifView gifView;

    public GifEditControl(BZVideo4GifView gifView) {
        this.gifView = gifView;
        speed = 2.0f;
    }

    @Override
    public void save(final Activity activity, final BaseEditControl.OnSaveListener listener) {
        saveGif(activity, listener, null);
    }

    public void saveGif(final Activity activity, final BaseEditControl.OnSaveListener listener, final Bitmap fb) {
        // One timestamp feeds both the file name and the media store entry.
        final long createAt = System.currentTimeMillis();
        final String path = AppUtils.createSnapGifPath(createAt);

        AppHelper.runWithLoadingDialog(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        saveGifWithWater(path, fb);
                        CameraStorage.insertImageToMediaStore(path, createAt, 0,0,null,activity.getContentResolver());
                        // On success the listener gets the path on the UI thread. On an empty path
                        // or an exception it gets null directly from this runnable.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(new File(path)));
                                activity.sendBroadcast(intent);
                                // Set only after a successful write, which is what lets deleteFile
                                // remove the source.
                                saved = true;
                                if (listener != null)
                                    listener.onSaved(path);
                            }
                        });
                    } else {
                        if (listener != null)
                            listener.onSaved(null);
                    }
                } catch (Exception e) {
                    Log2.info("FATAL", "save gif error!!!");
                    if (listener != null)
                        listener.onSaved(null);
                    e.printStackTrace();
                }
            }
        }, new Handler());
    }

    public void captureWaterBitmap(View vg, int w, int h) {
        // Captures only when no usable watermark exists; later calls do nothing until it is
        // recycled.
        if (waterBitmap == null || waterBitmap.isRecycled()) {
            waterBitmap = ViewHelper.captureViewBitmap(vg, w, h);
        }
    }

    private void saveGifWithWater(String savePath, Bitmap fb) {
        // isImageSource already rejects a null path. Anything that is not an existing .jpg or .png
        // goes down the video route.
        if (filePath != null && isImageSource()) {
            getGifFromJpeg(filePath, savePath, fb);
        } else {
            getGifFromVideo(filePath, savePath, fb);
        }
    }

    /**
     * Returns a mutable ARGB_8888 copy of bb with the watermark and then fb stretched over its
     * full bounds, so fb ends up on top. bb itself is untouched. The result is null when bb is
     * null or recycled, and the caller owns and must recycle the copy.
     */
    private Bitmap mergeBitmap(Bitmap bb, Bitmap fb) {
        Bitmap overlayBitmap = null;
        if (bb != null && !bb.isRecycled()) {
            overlayBitmap = bb.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(overlayBitmap);
            Rect dstRect = new Rect(0, 0, bb.getWidth(), bb.getHeight());
            if (waterBitmap != null && !waterBitmap.isRecycled()){
                Rect waterRect = new Rect(0, 0, waterBitmap.getWidth(), waterBitmap.getHeight());
                // The watermark is scaled to the frame size whatever its own dimensions.
                canvas.drawBitmap(waterBitmap, waterRect, dstRect, null);
            }else{
                Log2.debug("GifEditControl", "mergeBitmap waterBitmap is error");
            }
            if (fb != null && !fb.isRecycled()) {
                Rect r1 = new Rect(0, 0, fb.getWidth(), fb.getHeight());
                canvas.drawBitmap(fb, r1, dstRect, null);
            } else {
                Log2.info("GifEditControl", "mergeBitmap frontBitmap is error");
            }
        } else {
            Log2.info("GifEditControl", "mergeBitmap backBitmap is error");
        }
        return overlayBitmap;
    }

    @Override
    public void deleteFile() {
        // The source file is kept unless a save has completed.
        if (saved) {
            super.deleteFile();
        }
    }

    public boolean isImageSource() {
        // The extension check is case-sensitive, so ".JPG" is treated as a video source.
        return filePath != null && new File(filePath).exists() && (filePath.endsWith(".jpg") || filePath.endsWith(".png"));
    }

    public void getGifFromVideo(final String videoPath, String gifPath, final Bitmap fb) {
        // Output is fixed at 240 by 240.
        BZMedia.initGifEncoder(gifPath, 240, 240, (int) (200.0f * (1.0f/ getSpeed())), 80);
        long t = System.currentTimeMillis();
        Log2.debug("GifEditControl", "start video parse ="+t);
        // Each parsed frame arrives in this callback; stopGifEncoder is called as soon as
        // parseVideo4Gif returns.
        BZMedia.parseVideo4Gif(videoPath, 5, new BZMedia.OnGifBitmapParseListener() {
            @Override
            public void onBitmapParseSuccess(Bitmap b) {
                //添加水印
                if (fb == null && waterBitmap == null) {
                    // With no overlays, frames are passed through unmerged and are recycled
                    // once added.
                    BZMedia.addGifData(b);
                    recycleBitmap(b);
                } else {
                    Log2.debug("GifEditControl", "get gif from video when parse");
                    long t = System.currentTimeMillis();
                    // The merged copy and the original frame are both recycled once the frame has
                    // been added.
                    Bitmap combine = mergeBitmap(b, fb);
                    BZLogUtil.d("GifEditControl", "getGifFromVideo merge bitmap ="+(System.currentTimeMillis() - t));
                    BZMedia.addGifData(combine);
                    BZLogUtil.d("GifEditControl", "getGifFromVideo addGifData ="+(System.currentTimeMillis() - t));
                    recycleBitmap(combine);
                    recycleBitmap(b);
                }
            }

        });
        BZLogUtil.d("GifEditControl", "getGifFromVideo="+(System.currentTimeMillis() -t ));
        BZMedia.stopGifEncoder();
        // The caller's front bitmap is recycled here and cannot be reused after a save.
        recycleBitmap(fb);
    }

    private String getGifFromJpeg(String path, String gifPath, Bitmap fb) {
        String realOutFile = null;
        // Returns null without encoding when the source is not an image.
        if (isImageSource()) {
            if (gifPath != null) {
                realOutFile = gifPath;
            } else {
                long t = System.currentTimeMillis();
                String outFile = AppUtils.createSnapGifPath(t);
                realOutFile = outFile;
            }
            long t = System.currentTimeMillis();
            BZMedia.initGifEncoder(realOutFile, 240, 240, (int) (200.0f * (1.0f/ getSpeed())), 80);
            Bitmap b = BitmapFactory.decodeFile(path);
            // In the merge branch the decoded source is recycled at once and b now points at the
            // merged copy. The later recycleBitmap(b) therefore frees whichever bitmap was
            // encoded.
            if (waterBitmap != null || fb != null) {
                Bitmap src = b;
                b = mergeBitmap(b, fb);
                BZMedia.addGifData(b);
                recycleBitmap(src);
            } else {
                BZMedia.addGifData(b);
            }
            BZMedia.stopGifEncoder();
            recycleBitmap(fb);
            recycleBitmap(b);
            BZLogUtil.d("GifEditControl", "getGifFromJpeg耗时="+(System.currentTimeMillis() - t));
        }
        return realOutFile;

    }

    public boolean isNormalSpeed(){
        // Only the exact default 2.0 counts as normal speed.
        return speed == 2.0f;
    }

    private float getSpeed() {
        return speed;
    }

    public void startParse() {
        // Without a file path nothing starts and parsing stays false.
        if (filePath != null) {
            parsing = true;
            long t = System.currentTimeMillis();
            gifView.startParseVideo4Gif(filePath, getSpeed(), 5);
            BZLogUtil.d("GifEditControl", "parseGif 耗时="+(System.currentTimeMillis() - t));
        }
    }

    /**
     * Stopping first, then storing the speed, then restarting makes the restarted parse use the
     * new value.
     */
    public void setSpeed(float speed) {
        stopParse();
        this.speed = speed;
        gifView.adjustGifParseSpeed(getSpeed());
        startParse();
    }

    public void stopParse() {
        if (parsing) {
            parsing = false;
            gifView.stopStopParseGif();
        }
    }

    @Override
    public void onRelease() {
        // Once recycled, the next captureWaterBitmap call takes a fresh capture.
        if (waterBitmap != null) {
            waterBitmap.recycle();
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
