/*
 * Drives BeautyEditViewFactory panels in a Robolectric activity, with ShadowMakeupEngine serving
 * the makeup calls, and checks what confirm and cancel leave in the shared EditorConfig. setUp
 * initialises the config with a flat grey photo. open builds a panel for a mode, records its close
 * code and shows it. Each test then clicks a panel button and reads the session bitmap and the
 * history count.
 */
package com.cydelor.beautyedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.view.EditorViewBase;
import com.cydelor.beautyedit.R;
import com.cydelor.beautyedit.makeup.ShadowMakeupEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMakeupEngine.class, instrumentedPackages = "com.cydelor.beautyedit.makeup")
public class BeautyEditViewFactoryTest {

    private Activity activity;
    private EditorConfig config;
    private Bitmap photo;
    /**
     * Holds the last close code; 99 is neither the confirm code (0) nor the cancel code (-1), so
     * an unchanged value shows the listener never ran.
     */
    private final int[] closed = {99};

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        // Grey 100 in every channel, so any brightening shows as red above 100.
        photo.eraseColor(Color.rgb(100, 100, 100));
        config = EditorConfig.getInstance();
        // EditorConfig is a singleton, reinitialised here with this test's activity and photo
        // before each test.
        config.init(activity, photo);
    }

    private BeautyEditorViewBase open(int mode) {
        BeautyEditorViewBase panel = BeautyEditViewFactory.create(activity, config, mode);
        // Stores the resultCode the panel reports when it closes.
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        activity.setContentView(panel);
        return panel;
    }

    @Test
    public void whitenRendersOnTheFaceAndConfirmRecordsIt() {
        BeautyFeatureView panel = (BeautyFeatureView) open(6);
        assertTrue(panel.canApply());
        panel.setLevel(80);
        panel.findViewById(R.id.editor_button_confirm).performClick();
        assertEquals(0, closed[0]);
        Bitmap result = config.getSession().getBitmapHolder().getBitmap();
        // Confirm puts a new bitmap in the session rather than drawing into the original photo.
        assertNotSame(photo, result);
        // (100, 80) is the photo's centre, inside the 60,40 to 140,120 face square the shadow
        // reports; level 80 lifts each channel by 64, so red reads about 164.
        assertTrue(Color.red(result.getPixel(100, 80)) > 100);
        // One confirm adds exactly one history entry.
        assertEquals(1, config.getHistory().getHistoryCount());
    }

    @Test
    public void cancelLeavesThePhotoAndUnknownModesGiveNoPanel() {
        BeautyEditorViewBase panel = open(24);
        panel.findViewById(R.id.editor_button_cancel).performClick();
        assertEquals(-1, closed[0]);
        // Cancel keeps the very same bitmap object and adds no history.
        assertSame(photo, config.getSession().getBitmapHolder().getBitmap());
        assertEquals(0, config.getHistory().getHistoryCount());
        // eye bag (97) has a menu item but no panel
        assertNull(BeautyEditViewFactory.create(activity, config, 97));
    }
}
