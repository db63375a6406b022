/*
 * Feeds a sticker state into EffectDispatcher through StickerStateManager, then checks the codes
 * sent to its edit listener as the face count and the camera flag change. The manager's callback
 * for id 7 reports state flags 0x49 (64 + 8 + 1), which reach the dispatcher only after the main
 * looper is drained. Each dispatchEffects call reports codes in order and stops at the first
 * requirement that is not met, so the list grows as more are met. The codes are compared as plain
 * values.
 */
package com.cydelor.justshot.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydelor.render.param.FaceInfoParam;
import com.cydelor.render.sticker.StickerListener;
import com.cydelor.render.sticker.StickerState;
import com.cydelor.render.sticker.StickerStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectDispatcherTest {

    @Test
    public void stickerRequirementsAreReportedUntilTheFirstUnmetOne() {
        final EffectDispatcher dispatcher = new EffectDispatcher();
        final List<Integer> codes = new ArrayList<>();
        dispatcher.setEditListener(codes::add);
        StickerStateManager manager = new StickerStateManager(RuntimeEnvironment.getApplication());
        manager.setListener(7, new StickerListener() {
            @Override
            public void onStickerInit(String stickerDir, int initStatus) {
            }

            @Override
            public void onStickerStateChanged(StickerState sticker, int[][] zIndex) {
                dispatcher.setStickerState(sticker);
            }
        });
        // valid, needs a face and the front camera (bits 0, 3, 6)
        manager.registerCallback(7).onStkStateChanged(7, "sticker/12.bundle", 0x49, null);
        // The listener runs from the main looper; without this idle the dispatcher would have no
        // sticker state yet.
        shadowOf(Looper.getMainLooper()).idle();

        FaceInfoParam face = new FaceInfoParam();
        // A fresh FaceInfoParam with no face gives a single code, and reporting stops there.
        dispatcher.dispatchEffects(face, true, true);
        assertEquals(Arrays.asList(4097), codes);

        face.faceCount = 2;
        codes.clear();
        // Two faces but the camera flag false: one code later than before, then a stop at the next
        // unmet requirement.
        dispatcher.dispatchEffects(face, false, true);
        assertEquals(Arrays.asList(4096, 4098), codes);

        codes.clear();
        // With faces and the flag both satisfied, the list runs past both earlier stops to four
        // codes.
        dispatcher.dispatchEffects(face, true, true);
        assertEquals(Arrays.asList(4096, 4099, 4113, 4116), codes);
    }
}
