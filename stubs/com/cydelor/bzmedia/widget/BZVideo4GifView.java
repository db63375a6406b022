// Stand-in for BZMedia's native GIF preview player: shows the first frame BZMedia parses from the
// video; plays nothing.
package com.cydelor.bzmedia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydelor.bzmedia.BZMedia;

public class BZVideo4GifView extends ImageView {
    private float speed = 1f;

    public BZVideo4GifView(Context context) {
        super(context);
    }

    public BZVideo4GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the bitmap the listener last gave before parseVideo4Gif returned, never animating;
     * speed goes unused.
     */
    public void startParseVideo4Gif(String path, float speed, int fps) {
        this.speed = speed;
        final Bitmap[] first = new Bitmap[1];
        BZMedia.parseVideo4Gif(path, 1, fps, new BZMedia.OnGifBitmapParseListener() {
            @Override
            public void onBitmapParseSuccess(Bitmap bitmap) {
                first[0] = bitmap;
            }
        });
        setImageBitmap(first[0]);
    }

    public void adjustGifParseSpeed(float speed) {
        this.speed = speed;
    }

    public void stopStopParseGif() {
    }
}
