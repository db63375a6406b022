package com.cydelor.render.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;

import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.param.FilterParam;
import com.cydelor.render.param.ParamBlurAlphaMix;
import com.cydelor.render.param.RenderParam;
import com.cydelor.render.param.SexyParams;
import com.cydelor.render.param.SlimParams;
import com.cydelor.render.param.TallerParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditRenderViewTest {

    @Test
    public void rendersImageWithFilterEffectAndSavesFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditRenderView view = new EditRenderView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        view.setImage(image);
        view.refreshLayout();
        RectF area = view.getImageArea();
        assertEquals(view.getWidth(), area.width(), 1f);
        assertEquals(area.width() / 2, area.height(), 1f);

        int filterId = view.processFrame(107, 1);
        FilterParam param = view.getParamById(filterId);
        param.path = "filters/f1";
        param.strength = 0.6f;
        view.setEngineMode(filterId);
        view.setToolStep(filterId, false);

        final AtomicBoolean saved = new AtomicBoolean();
        Bitmap out = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.saveFrameToBitmap(out, new BooleanCallback() {
            @Override
            public void onFlag(boolean flag) {
                saved.set(flag);
            }
        });
        for (int i = 0; i < 50 && !saved.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(saved.get());
        assertEquals(Color.RED, out.getPixel(100, 50));
        assertFalse(param.dirty);
        assertTrue(view.isRenderDisabled(filterId));
    }

    @Test
    public void editorEffectsKeepTheParamsTheirPanelsWrite() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditRenderView view = new EditRenderView(activity);
        assertTrue(view.getParamById(view.processFrame(105, 0)) instanceof TallerParam);
        assertTrue(view.getParamById(view.processFrame(108, 0)) instanceof SexyParams);
        assertTrue(view.getParamById(view.processFrame(117, 0)) instanceof SlimParams);
        assertTrue(view.getParamById(view.processFrame(133, 0)) instanceof SlimParams);
        assertTrue(view.getParamById(view.processFrame(136, 0)) instanceof ParamBlurAlphaMix);
        assertTrue(view.getParamById(view.processFrame(137, 0)) instanceof RenderParam);
    }
}
