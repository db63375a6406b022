/*
 * Runs BlurComponent's bokeh action for each bokeh type from 1 to 4 on a solid green RGB_565
 * image. For each type it checks that the callback hands back a new, mutable ARGB_8888 bitmap that
 * keeps the green.
 */
package com.calnonex.component.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.calnonex.component.staticedit.bean.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurComponentTest {

    @Test
    public void bokehActionLoadsItsKernelAndHandsBackAnEditableCopy() {
        Bitmap source = Bitmap.createBitmap(20, 10, Bitmap.Config.RGB_565);
        source.eraseColor(Color.GREEN);
        Bitmap mask = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        Bitmap[] result = new Bitmap[1];
        // Each type goes through a fresh component, and result[0] is overwritten each round. The
        // asserts read it straight after processAction with no looper idle, so the test relies on
        // the callback running before the call returns.
        for (int bokehType = 1; bokehType <= 4; bokehType++) {
            new BlurComponent().processAction(RuntimeEnvironment.getApplication(),
                    new Action("", "bokeh", 50f, bokehType), mask, source, bitmap -> {
                        result[0] = bitmap;
                        return null;
                    });
            assertNotSame(source, result[0]);
            assertTrue(result[0].isMutable());
            assertEquals(Bitmap.Config.ARGB_8888, result[0].getConfig());
            // Sampling (5, 5) inside the 20 by 10 image checks that the converted copy still holds
            // the source colour.
            assertEquals(Color.GREEN, result[0].getPixel(5, 5));
        }
    }
}
