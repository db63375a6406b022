/*
 * Applies a skin-smoothing and whitening pass to camera preview frames through a BeautyEngine; the
 * shader it inherits is only a passthrough filter. The constructor loads a LUT image from assets
 * once. initEngine or the first processFrame builds the engine for a frame size, and processFrame
 * rebuilds it whenever the size changes. Strength values are kept in fields so they can be
 * replayed onto each new engine. Each frame is size-checked, reduced to a region of interest from
 * optional face landmarks, and passed to the engine's preProcess; draw then renders the engine
 * output.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.cydelor.common.utils.StreamUtils;
import com.cydelor.stickersdk.beauty.BeautyEngine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BeautyFilterProgram extends FilterProgram {
    private BeautyEngine beautyEngine;
    private Bitmap lutBitmap;
    private Context context;
    /**
     * Last requested strengths; they outlive engine rebuilds and are pushed to every new engine.
     */
    private int beautyStrength = 5;
    private float whiteStrength = 0.7f;
    private boolean frontCamera = false;
    /**
     * Size the current engine was built for; 0 means no engine, so the first processFrame always
     * builds one.
     */
    private int frameWidth = 0;
    private int frameHeight = 0;


    public BeautyFilterProgram(Context context, boolean frontCamera) {
        super(FilterPresets.passthroughFilter());
        this.frontCamera = frontCamera;
        this.context = context;

        lutBitmap = loadLutBitmap();
    }

    /**
     * Builds the engine only if none exists, so a second call with another size keeps the old
     * engine and leaves size changes to processFrame. On the front camera both strengths are
     * forced to zero on every call, even when the engine already existed.
     */
    public void initEngine(int width, int height) {
        if (beautyEngine == null) {
            beautyEngine = new BeautyEngine(width, height, lutBitmap);
            setBeautyStrength(5);
            setWhiteStrength(0.7f);
            frameWidth = width;
            frameHeight = height;
        }

        if (frontCamera) {
            setBeautyStrength(0);
            setWhiteStrength(0.0f);
        }
    }

    public void processFrame(byte[] data, int width, int height, boolean frontCamera, float[][] landmarks) {
        // A size change, including the first frame while frameWidth is still 0, destroys the old
        // engine before creating a new one and then replays the stored strengths onto it.
        if (frameWidth != width || frameHeight != height) {
            if (beautyEngine != null) {
                beautyEngine.destroy();
                beautyEngine = null;
            }

            beautyEngine = new BeautyEngine(width, height, lutBitmap);
            frameWidth = width;
            frameHeight = height;
            setBeautyStrength(beautyStrength);
            setWhiteStrength(whiteStrength);
        }

        // A null frame is still handed to the engine; only a wrongly sized one is skipped.
        if (data != null && data.length != width * height * 3 / 2) {
            // The expected length is 1.5 bytes per pixel, e.g. 640x480 needs 460800 bytes.
            return ;
        }

        if (landmarks == null || landmarks.length <= 0) {
            // Without landmarks a fixed middle box is used, with left and right taken from height
            // and top and bottom from width; for width 640 and height 480 this gives left 120, top
            // 160, right 360, bottom 480. Mode 0 is passed with it.
            Rect roi = new Rect(height / 4, width / 4, height / 4 * 3, width / 4 * 3);
            beautyEngine.preProcess(data, roi, 0);
        } else {

            // Only the first face is used, and it must hold 106 points as 212 interleaved floats;
            // a shorter array drops the frame entirely.
            if (landmarks[0] == null || landmarks[0].length < 106 * 2) {
                return;
            }

            Rect roi;
            if (frontCamera) {
                // Min and max start at opposite extremes so the loop yields the bounding box of
                // all 106 points. The odd index is read as x and the even one as y, and on the
                // front camera x is mirrored as width minus the value.
                int maxX = 0, maxY = 0, minX = width, minY = height;
                if (landmarks != null && landmarks.length > 0 && landmarks[0] != null && landmarks[0].length >= 106 * 2) {
                    for (int i = 0; i < 106; i++) {
                        int x = width - (int) (landmarks[0][i * 2 + 1]);
                        int y = (int) (landmarks[0][i * 2]);
                        if (x > maxX) {
                            maxX = x;
                        }
                        if (x < minX) {
                            minX = x;
                        }
                        if (y > maxY) {
                            maxY = y;
                        }
                        if (y < minY) {
                            minY = y;
                        }
                    }
                }

                roi = new Rect();
                roi.left = minX;
                roi.right = maxX;
                roi.top = minY;
                roi.bottom = maxY;
            } else {
                // The back camera keeps the odd value as x and flips y as height minus the even
                // value, so with height 480 a value of 100 gives y 380.
                int maxX = 0, maxY = 0, minX = width, minY = height;
                if (landmarks != null && landmarks.length > 0 && landmarks[0] != null && landmarks[0].length >= 106 * 2) {
                    for (int i = 0; i < 106; i++) {
                        int x = (int) (landmarks[0][i * 2 + 1]);
                        int y = (int) (height - landmarks[0][i * 2]);
                        if (x > maxX) {
                            maxX = x;
                        }
                        if (x < minX) {
                            minX = x;
                        }
                        if (y > maxY) {
                            maxY = y;
                        }
                        if (y < minY) {
                            minY = y;
                        }
                    }
                }

                roi = new Rect();
                roi.left = minX;
                roi.right = maxX;
                roi.top = minY;
                roi.bottom = maxY;
            }

            // Mode 1 goes with a box built from landmarks, mode 0 with the fixed fallback box.
            beautyEngine.preProcess(data, roi, 1);
        }
    }


    /**
     * The value is stored first so an engine created later still receives it; it is forwarded only
     * if an engine exists.
     */
    public void setBeautyStrength(int strength) {
        beautyStrength = strength;
        if (beautyEngine != null) {
            beautyEngine.setBeautyStrength(beautyStrength);
        }
    }

    public void setWhiteStrength(float strength) {
        whiteStrength = strength;
        if (beautyEngine != null) {
            beautyEngine.setWhiteStrength(whiteStrength);
        }
    }

    /**
     * Reads the whole asset into memory and decodes it. Returns null if the asset cannot be
     * opened, and a failed copy is only logged, so decoding then runs on whatever bytes were
     * copied.
     */
    private Bitmap loadLutBitmap() {
        Bitmap bitmap = null;
        try {
            AssetManager am = context.getAssets();

            InputStream inputStream = am.open("filter/w001.png");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                StreamUtils.copy(inputStream, baos);
            } catch (IOException e) {
                e.printStackTrace();
            }

            byte[] buffer = baos.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            baos.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public void draw() {
        if (beautyEngine != null) {
            beautyEngine.draw();
        }
    }

    @Override
    public void recycle() {
        // Resetting the stored size makes a later processFrame build a fresh engine.
        if (beautyEngine != null) {
            beautyEngine.destroy();
            beautyEngine = null;
            frameWidth = 0;
            frameHeight = 0;
        }

        if (lutBitmap != null && !lutBitmap.isRecycled()) {
            lutBitmap.recycle();
            lutBitmap = null;
        }
    }
}
