package app.cloudalgo;

import android.graphics.Bitmap;

public class AlgoUtils {

    /** Bytes the bitmap's pixels take; 0 for none. */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getByteCount();
    }
}
