/*
 * Robolectric tests for the frame panel, run with native graphics so bitmaps hold real pixels.
 * Each test builds a bare activity, gives EditorConfig a photo through init, builds the panel with
 * that config and sets it as the activity's content. The first test drives the panel through its
 * frame list and confirm button, then reads the saved photo and the history count back from the
 * config. The second checks what refresh leaves among the panel's direct children.
 */
package com.cydelor.advanceditor.photoedit.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.render.view.EditRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewFrameTest {

    @Test
    public void blurFrameIsSavedAsASquareOnConfirm() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        EditorConfig config = EditorConfig.getInstance();
        config.init(activity, photo);
        // Holds the result code passed to the close listener; 99 means the panel has not closed
        // yet, and the confirm loop below polls until the value changes.
        final int[] closed = {99};
        EditorViewFrame panel = new EditorViewFrame(activity, config);
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        activity.setContentView(panel, new ViewGroup.LayoutParams(480, 800));
        panel.animateIn();
        // Runs 1.2 s of posted main-looper work, so the entry animation and the list setup are
        // done before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        RecyclerView list = panel.findViewById(R.id.frame_recyclerview);
        assertEquals(6, list.getAdapter().getItemCount());
        // A view holder exists only for a laid-out row; clicking row 1 must set the config's frame
        // name to blur.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("blur", config.frameName);

        panel.findViewById(R.id.editor_button_confirm).performClick();
        // The close result can arrive only after real time passes, so each round sleeps 20 ms and
        // then drains the main looper, for at most 50 rounds (about one second), stopping as soon
        // as the listener replaces the 99.
        for (int i = 0; i < 50 && closed[0] == 99; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, closed[0]);
        Bitmap result = config.getSession().getBitmapHolder().getBitmap();
        // The photo is 120 by 80 and the saved blur frame is 120 by 120, a square on the longer
        // side.
        assertEquals(120, result.getWidth());
        assertEquals(120, result.getHeight());
        assertEquals(1, config.getHistory().getHistoryCount());
    }

    @Test
    public void refreshKeepsOneRenderView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        EditorConfig config = EditorConfig.getInstance();
        config.init(activity, photo);
        EditorViewFrame panel = new EditorViewFrame(activity, config);
        activity.setContentView(panel, new ViewGroup.LayoutParams(480, 800));
        panel.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        int renderViews = 0;
        // Only direct children are counted: refresh must leave exactly one render view, not add a
        // second one beside the first.
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof EditRenderView) {
                renderViews++;
            }
        }
        assertEquals(1, renderViews);
    }
}
