/*
 * Robolectric tests for the rotate and crop panels on a 400 by 200 blue photo with a red top-left
 * pixel, so orientation can be checked after a transform. setUp builds the activity and gives the
 * config the photo; show attaches the close listener and lays the panel out at 400 by 700, so its
 * buttons and crop area have sizes. Each test clicks the panel's buttons and then confirm, and
 * reads the result bitmap and the history count back from the config.
 */
package com.cydelor.advanceditor.photoedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.view.EditorViewBase;
import com.cydelor.advanceditor.photoedit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateCropPanelTest {

    private Activity activity;
    private EditorConfig config;
    private Bitmap photo;
    /**
     * Close result from the panel; 99 means it has not closed, and the crop test resets it before
     * its second panel.
     */
    private final int[] closed = {99};

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        photo.setPixel(0, 0, Color.RED);
        config = EditorConfig.getInstance();
        config.init(activity, photo);
    }

    /**
     * Measures and lays out by hand at exactly 400 by 700, because setContentView alone gives the
     * panel no size under Robolectric.
     */
    private void show(EditorViewBase panel) {
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        activity.setContentView(panel);
        panel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 400, 700);
    }

    @Test
    public void rotateRightAndMirrorThenConfirm() {
        EditorViewRotate panel = new EditorViewRotate(activity, config);
        show(panel);
        panel.findViewById(R.id.btn_rotate_right).performClick();
        // Lets 400 ms of main-looper work run, so the rotation finishes before the mirror is
        // applied.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        panel.findViewById(R.id.btn_rotate_mirrorx).performClick();
        panel.findViewById(R.id.editor_button_confirm).performClick();
        assertEquals(0, closed[0]);
        Bitmap result = config.getSession().getBitmapHolder().getBitmap();
        // A right turn swaps the sides: 400 by 200 becomes 200 by 400.
        assertEquals(200, result.getWidth());
        assertEquals(400, result.getHeight());
        // turned right the red corner goes top-right; mirrored left-right it comes back top-left
        assertEquals(Color.RED, result.getPixel(0, 0));
        assertEquals(1, config.getHistory().getHistoryCount());
    }

    @Test
    public void cropSquareAndTooSmallCrop() {
        EditorViewCrop panel = new EditorViewCrop(activity, config);
        show(panel);
        panel.findViewById(R.id.btn_crop_1_1).performClick();
        panel.findViewById(R.id.editor_button_confirm).performClick();
        assertEquals(0, closed[0]);
        Bitmap result = config.getSession().getBitmapHolder().getBitmap();
        // A 1:1 crop of a 400 by 200 photo takes the shorter side, 200 by 200.
        assertEquals(200, result.getWidth());
        assertEquals(200, result.getHeight());

        // 16:9 needs 355 x 200 bitmap pixels; a 200 px high square photo can't give that
        config.init(activity, result);
        closed[0] = 99;
        EditorViewCrop again = new EditorViewCrop(activity, config);
        show(again);
        again.findViewById(R.id.btn_crop_16_9).performClick();
        again.findViewById(R.id.editor_button_confirm).performClick();
        // The panel stays open, shows the crop-too-small message and leaves the same bitmap object
        // in the holder.
        assertEquals(99, closed[0]);
        assertEquals(activity.getString(R.string.adedit_adv_editor_crop_rect_0), ShadowToast.getTextOfLatestToast());
        assertSame(result, config.getSession().getBitmapHolder().getBitmap());
    }
}
