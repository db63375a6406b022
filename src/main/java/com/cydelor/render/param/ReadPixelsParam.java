package com.cydelor.render.param;

import android.graphics.Bitmap;

/**
 * A read-back of the rendered frame: to memory (pixels) or to filePath; the capture fields say
 * where the result goes (savePath or, with renderToBitmap, bitmap) and how it is oriented.
 */
public class ReadPixelsParam {
    public boolean toMemory;
    public String filePath;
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
