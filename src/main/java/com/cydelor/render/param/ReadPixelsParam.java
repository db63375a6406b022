package com.cydelor.render.param;

import android.graphics.Bitmap;

/**
 * A read-back of the rendered frame: to memory (pixels) or to the file savePath (or, with
 * renderToBitmap, into bitmap), with how the picture is oriented.
 */
public class ReadPixelsParam {
    public boolean toMemory;
    public int format;
    public byte[] pixels;
    public int width;
    public int height;

    public String savePath;
    public boolean renderToBitmap;
    public Bitmap watermark;
    public boolean backCamera;
    public int pictureRotation;
    public Bitmap bitmap;

    public int bufferSize() {
        return width * height * 4;
    }
}
