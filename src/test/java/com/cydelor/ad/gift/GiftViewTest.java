/*
 * Inflates the gift box loading layout at a fixed 480 by 800 size and checks that the front
 * scrolling road fills the width and takes its picture's height. It then starts the animation,
 * draws one frame and idles the looper before checking that the money image is shown.
 */
package com.cydelor.ad.gift;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftViewTest {

    /** The gift box loading screen: the scrolling road is as wide as the screen and as high as its picture. */
    @Test
    public void giftViewLaysOutTheRoadAndAnimates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout comes from a different R class than the view ids looked up below.
        View root = LayoutInflater.from(activity).inflate(com.cydelor.voice.R.layout.dialog_giftbox_loading, null);
        GiftView gift = root.findViewById(R.id.giftbox_loading);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        CylinderImageView front = gift.findViewById(R.id.scrollingView_front);
        assertEquals(480, front.getMeasuredWidth());
        assertEquals(16, front.getMeasuredHeight());

        gift.start(activity);
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawing into an offscreen bitmap runs one draw pass before queued work is idled.
        root.draw(new Canvas(frame));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, gift.findViewById(R.id.iv_money).getVisibility());
        gift.stop();
    }
}
