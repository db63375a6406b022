/*
 * Checks that StickerSdk.init with true turns on the debug flag read by Preconditions and prepares
 * ResProvider. A lookup of a path that does not exist then yields a 1×1 bitmap instead of failing.
 */
package com.cydelor.stickersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.cydelor.common.utils.Preconditions;
import com.cydelor.stickersdk.sticker.ResProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerSdkTest {
    @Test
    public void initSetsUpResourcesAndDebugFlag() {
        StickerSdk.init(RuntimeEnvironment.getApplication(), true);
        assertTrue(Preconditions.isDebug());

        Bitmap missing = new ResProvider().getBitmapByPath("sticker/none/0.png");
        assertEquals(1, missing.getWidth());
        assertEquals(1, missing.getHeight());
    }
}
