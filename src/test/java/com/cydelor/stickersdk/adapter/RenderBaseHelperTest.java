/*
 * Drives RenderBaseHelper over a real EditRenderView. The test registers the effects, then sets
 * filter, sticker and blur, shows the original, and passes a sticker state change through to a
 * listener. Each effect's parameters are read back from the view by the native id that nativeIdOf
 * returns for keys 107 and 119.
 */
package com.cydelor.stickersdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cydelor.mediabridgelib.bean.Filter;
import com.cydelor.render.param.AnimStickerParam;
import com.cydelor.render.param.FilterParam;
import com.cydelor.render.sticker.StickerListener;
import com.cydelor.render.sticker.StickerState;
import com.cydelor.render.view.EditRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderBaseHelperTest {

    @Test
    public void effectsReachTheRendererAndStickerStateReachesListeners() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditRenderView view = new EditRenderView(activity);
        RenderBaseHelper helper = new RenderBaseHelper(view, false);
        helper.registerEffects();

        helper.setFilter(new Filter(activity, "filters/warm"), 0.4f);
        int filterId = helper.nativeIdOf(107);
        FilterParam filter = view.getParamById(filterId);
        assertEquals("filters/warm", filter.path);
        // dirty being false means the filter's resource was already loaded when setFilter applied
        // it.
        assertFalse("resource loaded on apply", filter.dirty);
        helper.setFilterStrength(0.8f);
        assertEquals(0.8f, helper.getFilterStrength(), 0f);

        // setSticker returns false here, yet the view's sticker parameter still takes the path
        // with "/Scene" appended, and getCurrStickerRes reports that same string.
        assertFalse(helper.setSticker("sticker/123.bundle"));
        AnimStickerParam sticker = view.getParamById(helper.nativeIdOf(119));
        assertEquals("sticker/123.bundle/Scene", sticker.path);
        assertEquals("sticker/123.bundle/Scene", helper.getCurrStickerRes());
        helper.clearSticker();
        assertTrue(RenderBaseHelper.isStickerEmpty(helper.getCurrStickerRes()));

        helper.setBlur(0.3f);
        // setBlur(0.3f) reads back as 1, so getBlur does not return the raw value it was given.
        assertEquals(1f, helper.getBlur(), 0f);

        helper.showOriginal(true);
        // The effects are switched off one by one on the render thread.
        for (int id : helper.getExcludeTools()) {
            // Each excluded tool gets up to 50 × 20 ms, about one second, to be disabled on the
            // render thread.
            for (int i = 0; i < 50 && !view.isRenderDisabled(id); i++) {
                Thread.sleep(20);
            }
        }
        for (int id : helper.getExcludeTools()) {
            assertTrue(view.isRenderDisabled(id));
        }
        // Showing the original leaves the sticker under key 119 enabled while the excluded tools
        // are off.
        assertFalse(view.isRenderDisabled(helper.nativeIdOf(119)));

        final StickerState[] received = new StickerState[1];
        helper.addOnStickerStateChangeListener(new StickerListener() {
            @Override
            public void onStickerInit(String stickerDir, int initStatus) {
            }

            @Override
            public void onStickerStateChanged(StickerState state, int[][] zIndex) {
                received[0] = state;
            }
        });
        int stickerId = helper.nativeIdOf(119);
        // Invokes the callback registered for the sticker's id, as the renderer would. The test
        // passes the path, the bit mask 0b1001 and a null z-index array.
        view.getStickerStateManager().registerCallback(stickerId)
                .onStkStateChanged(stickerId, "sticker/123.bundle/Scene", 0b1001, null);
        // The listener is reached through the main looper, so the looper is idled before the
        // result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(received[0]);
        assertTrue(received[0].isValid);
        assertEquals("sticker/123.bundle/Scene", received[0].stickerPath);
    }
}
