// Stand-in for the native face-segmentation and bokeh engine (a JNI library not available here).
// It lets the code run: the whole image counts as foreground and bokeh leaves the image as it is.
package com.cydelor.facesegment;

import android.content.Context;
import android.graphics.Bitmap;

public class FaceSegmentEngine {

    public FaceSegmentEngine(Context context) {
    }

    public void useCloudAlgorithm(boolean useCloud) {
    }

    public void resetImage(Bitmap image, int mode) {
    }

    public void copyImag(Bitmap image, int mode) {
    }

    public void setMaskImg(Bitmap mask) {
    }

    /** Segments sources[0] into masks[0]: the whole image is foreground (the mask keeps its alpha). */
    public boolean doIt(Bitmap[] sources, Bitmap[] masks) {
        return sources != null && sources.length > 0 && masks != null && masks.length > 0;
    }

    public void doBokehEffect(Bitmap image, Bitmap mask, byte[] kernel, int level) {
    }

    public void showMask(Bitmap image, Bitmap mask) {
    }

    public static void apply(Bitmap image, Bitmap mask, int coverColor) {
    }

    public void destroy() {
    }
}
