/*
 * Holds process-wide placeholder drawable ids for a native ad's icon and main image, defaulting to
 * the library's icon and image drawables. It applies them to ImageViews or as a MediaView
 * background, and the setters affect every later call.
 */
package com.cydelor.ad;

import android.widget.ImageView;

import com.google.android.gms.ads.formats.MediaView;
import com.cydelor.R;

public class PlaceHoldBitmap {
    private static int mIcon = R.drawable.icon;
    private static int mImage = R.drawable.image;

    public static void setPlaceHoldIcon(int icon) {
        mIcon = icon;
    }

    public static void setPlaceHoldImage(int image) {
        mImage = image;
    }

    public static void setPlaceHoldIcon(ImageView imgView) {
        imgView.setImageResource(mIcon);
    }

    public static void setPlaceHoldImage(ImageView imgView) {
        imgView.setImageResource(mImage);
    }

    public static void setPlaceHoldImage(MediaView mediaView) {
        mediaView.setBackgroundResource(mImage);
    }
}
