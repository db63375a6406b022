package com.cydelor.justshot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.cydelor.lurker.player.NativePlayer;
import com.cydelor.mediabridgelib.bean.Filter;
import com.cydelor.render.view.RenderSurfaceBase;
import com.cydelor.render.view.RenderViewBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterEditViewTest {

    private static NativePlayer.Effect effectOfType(FilterEditView view, int type) throws Exception {
        Field surface = RenderViewBase.class.getDeclaredField("surface");
        surface.setAccessible(true);
        Field player = RenderSurfaceBase.class.getDeclaredField("nativePlayer");
        player.setAccessible(true);
        for (NativePlayer.Effect effect : ((NativePlayer) player.get(surface.get(view))).effects.values()) {
            if (effect.type == type) return effect;
        }
        return null;
    }

    private static void await(AtomicInteger done, int count) throws InterruptedException {
        for (int i = 0; i < 100 && done.get() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, done.get());
    }

    @Test
    public void eachFilterAndTheMaskReachTheRendererAndTheResultIsSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterEditView view = new FilterEditView(activity);
        activity.setContentView(view);
        view.setupMask();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        AtomicInteger saved = new AtomicInteger();
        view.applyFilter(new Filter(activity, "filters/f1"), 0.4f, image, false, ok -> {
            if (ok) saved.incrementAndGet();
        });
        await(saved, 1);
        NativePlayer.Effect filter = effectOfType(view, 107);
        assertEquals("filters/f1", filter.resource);
        assertEquals(0.4f, (Float) filter.values.get("strength"), 0f);
        assertTrue(effectOfType(view, 135).values.containsKey("texture"));
        assertEquals(Color.BLUE, image.getPixel(20, 15));

        // A second filter is loaded again, not just re-strengthened.
        view.applyFilter(new Filter(activity, "filters/f2"), 1f, image, false, ok -> {
            if (ok) saved.incrementAndGet();
        });
        await(saved, 2);
        assertEquals("filters/f2", filter.resource);
    }
}
