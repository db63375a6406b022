// Stand-in for the native face-segmentation and bokeh engine (a JNI library not available here).
// It lets the code run: the whole image counts as foreground, bokeh leaves the image as it is, and
// the mask given last is kept so that resetting a mask (undo/redo replays) starts from it again.
package com.cydelor.facesegment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class FaceSegmentEngine {

    private Bitmap baseMask;

    public FaceSegmentEngine(Context context) {
    }

    public void useCloudAlgorithm(boolean useCloud) {
    }

    /** Mode 0 hands in the source image; modes 1 and 2 reset a mask to the one kept. */
    public void resetImage(Bitmap image, int mode) {
        if (mode == 0 || baseMask == null || image == null || !image.isMutable()
                || image.getWidth() != baseMask.getWidth() || image.getHeight() != baseMask.getHeight()) {
            return;
        }
        image.eraseColor(Color.TRANSPARENT);
        new Canvas(image).drawBitmap(baseMask, 0, 0, null);
    }

    public void copyImag(Bitmap image, int mode) {
    }

    public void setMaskImg(Bitmap mask) {
        baseMask = mask == null ? null : mask.copy(Bitmap.Config.ARGB_8888, false);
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
        baseMask = null;
    }
}
