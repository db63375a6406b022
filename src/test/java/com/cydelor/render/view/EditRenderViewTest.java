/*
 * Renders through EditRenderView under native graphics. Each editor tool is registered with
 * processFrame, which returns an id used both to fetch its typed param and to find its effect in
 * the native player. The first test sets a filter param, saves a frame and checks that the image
 * is fitted, drawn and its param consumed. The second fills taller, slim, sexy, blur and frame
 * params and checks that each reaches the player's effect values in the expected shape.
 */
package com.cydelor.render.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;

import com.cydelor.lurker.player.NativePlayer;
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
        // Idling the looper after setContentView lets layout run, so the view has a width before
        // the image area is computed.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        view.setImage(image);
        view.refreshLayout();
        RectF area = view.getImageArea();
        // A 200x100 image fits the view's width with a height of half that width, keeping the 2:1
        // ratio; the 1-pixel tolerance absorbs rounding.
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
        // Polls for up to 50 rounds of 20 ms, about one second, pumping the main looper so the
        // save callback can arrive.
        for (int i = 0; i < 50 && !saved.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(saved.get());
        assertEquals(Color.RED, out.getPixel(100, 50));
        // After the save the param is no longer dirty, and after setToolStep(filterId, false) the
        // step reports its rendering as disabled.
        assertFalse(param.dirty);
        assertTrue(view.isRenderDisabled(filterId));
    }

    @Test
    public void editorEffectParamsReachTheRenderer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditRenderView view = new EditRenderView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.setImage(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));

        // The taller panel only requests a render; its stretch is sent with the frame.
        int taller = view.processFrame(105, 0);
        TallerParam tallerParam = view.getParamById(taller);
        tallerParam.getPoints().add(new float[]{0.2f, 0.8f, 1.5f});
        view.requestRender();
        // The slim, sexy, blur and frame panels push their params.
        int slim = view.processFrame(117, 0);
        SlimParams slimParam = view.getParamById(slim);
        slimParam.center.set(0.5f, 0.25f);
        slimParam.radius = 0.1f;
        slimParam.touchState = 1;
        view.setEngineMode(slim);
        int sexy = view.processFrame(108, 0);
        ((SexyParams) view.getParamById(sexy)).points.add(new float[]{0.1f, 0.5f, 0.3f, 0.3f});
        view.setEngineMode(sexy);
        int blur = view.processFrame(136, 0);
        ParamBlurAlphaMix blurParam = view.getParamById(blur);
        blurParam.mask = Bitmap.createBitmap(20, 10, Bitmap.Config.ALPHA_8);
        blurParam.enabled = true;
        view.setEngineMode(blur);
        int frame = view.processFrame(137, 0);
        RenderParam frameParam = view.getParamById(frame);
        frameParam.frameType = 2;
        frameParam.frameValue = 5;
        view.setEngineMode(frame);

        // This test shares the render view's package, so it reads surface.nativePlayer directly
        // instead of through reflection.
        NativePlayer player = view.surface.nativePlayer;
        // Waits up to five seconds, without pumping the looper, for the taller stretch and the
        // frame values to appear; these belong to the first and last params set.
        for (int i = 0; i < 250 && !(player.effects.get(taller).values.containsKey("stretch")
                && player.effects.get(frame).values.containsKey("frame")); i++) {
            Thread.sleep(20);
        }
        assertEquals(1.5f, ((float[][]) player.effects.get(taller).values.get("stretch"))[0][2], 0f);
        // Slim values are packed as centre x, centre y, radius and touch state, with the touch
        // state of 1 arriving as 1f.
        assertArrayEquals(new float[]{0.5f, 0.25f, 0.1f, 1f}, (float[]) player.effects.get(slim).values.get("slim"), 0f);
        assertEquals(0.3f, ((float[][]) player.effects.get(sexy).values.get("enlarge"))[0][3], 0f);
        // assertSame requires the renderer to hold the mask bitmap object itself, not a copy.
        assertSame(blurParam.mask, player.effects.get(blur).values.get("blurMask"));
        assertArrayEquals(new int[]{2, 5}, (int[]) player.effects.get(frame).values.get("frame"));
    }
}
