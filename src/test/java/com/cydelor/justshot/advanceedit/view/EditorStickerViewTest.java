/*
 * Puts an EditorStickerView in a laid-out activity with a 64×48 grey photo, sets sticker 5, waits
 * for its scene to load, then clears the sticker. The sticker's parameter is found through the
 * private stickerSceneId field and getParamById. Its path, enabled and dirty flags show the load
 * state, and the same object is checked again after the reset.
 */
package com.cydelor.justshot.advanceedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.cydelor.render.param.AnimStickerParam;
import com.cydelor.shop.server.response.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStickerViewTest {

    @Test
    public void stickerOnAPhotoLoadsItsSceneAndResetGoesBackToThePlaceholder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditorStickerView view = new EditorStickerView(activity);
        activity.setContentView(view);
        // Measure and layout by hand give the view a size before the photo and sticker are set.
        view.measure(640, 480);
        view.layout(0, 0, 640, 480);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        view.setImageBitmap(photo, 64, 48);

        // The path given is the bundle folder; the parameter's path adds '/Scene' to it, as the
        // next assert shows.
        view.setStickerRes(new Sticker(5, "", "", 0), "sticker/5.bundle", null);
        AnimStickerParam param = view.getParamById(ReflectionHelpers.<Integer>getField(view, "stickerSceneId"));
        assertEquals("sticker/5.bundle/Scene", param.path);
        assertTrue(param.enabled);
        // Loading clears dirty off the test thread, so sleep and drain the main looper up to 100
        // times, about 2 s, until it drops.
        for (int i = 0; i < 100 && param.dirty; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.isRenderPrepared());
        assertFalse(param.dirty);

        // With all nulls, the same parameter object is pointed at the -1000 bundle path and left
        // not dirty.
        view.setStickerRes(null, null, null);
        assertEquals("sticker/-1000.bundle", param.path);
        assertFalse(param.dirty);
    }
}
