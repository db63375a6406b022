package com.cydelor.advanceeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.cydelor.advanceditor.photoedit.view.EditorViewFilter;
import com.cydelor.advanceditor.photoedit.view.EditorViewRotate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvanceEditorActivityTest {

    @Test
    public void editsThePhotoFromItsPathAndSavesItOnMessage12290() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.jpg");
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(photo);
        source.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceEditorActivity.class)
                .putExtra(AdvanceEditorActivity.EXTRA_PATH, photo.getPath());
        AdvanceEditorActivity activity = Robolectric.buildActivity(AdvanceEditorActivity.class, intent).setup().get();

        // the filter panel opens on the app's bundled filters
        activity.openPanel(4);
        assertTrue(activity.getPanel() instanceof EditorViewFilter);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // the rotate panel comes from PhotoEditViewFactory; turn right and apply
        activity.openPanel(20);
        EditorViewRotate rotate = (EditorViewRotate) activity.getPanel();
        rotate.findViewById(com.cydelor.advanceditor.photoedit.R.id.btn_rotate_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        rotate.findViewById(com.cydelor.advanceditor.photoedit.R.id.editor_button_confirm).performClick();
        assertNull(activity.getPanel());

        activity.getMainView().findViewById(R.id.editor_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File saved = new File(shadowOf(activity).getResultIntent().getData().getPath());
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, result.getWidth());
        assertEquals(300, result.getHeight());
    }

    @Test
    public void withoutAPhotoTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceEditorActivity.class)
                .putExtra(AdvanceEditorActivity.EXTRA_PATH, "/no/such/photo.jpg");
        assertTrue(Robolectric.buildActivity(AdvanceEditorActivity.class, intent).setup().get().isFinishing());
    }
}
