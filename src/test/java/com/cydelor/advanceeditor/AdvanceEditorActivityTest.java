/*
 * Robolectric tests for AdvanceEditorActivity, started with a photo path in EXTRA_PATH. The first
 * test opens panels by number, rotates the photo, saves it and checks the result file returned to
 * the caller. The second starts a local shop server that recommends a zipped filter pack, opens
 * the filter panel from the main view, downloads the pack by tapping its row and confirms the
 * filter it holds. The third checks that a path with no photo finishes the screen at once. The
 * helpers poll the main looper with real-time sleeps because downloads and saves end on other
 * threads.
 */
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
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.photoedit.filter.FilterListItemView;
import com.cydelor.advanceditor.photoedit.view.EditorViewFilter;
import com.cydelor.advanceditor.photoedit.view.EditorViewRotate;
import com.cydelor.justshot.shop.data.ApiManager;
import com.cydelor.shop.server.ShopApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvanceEditorActivityTest {

    @Test
    public void editsThePhotoFromItsPathAndSavesItOnMessage12290() throws Exception {
        // The photo is written to the app's cache as a 300 by 200 JPEG, so the activity loads it
        // from disk as a caller would.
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
        // The panel opened must be the filter panel; back then closes it, and 400 ms of looper
        // work lets the close finish before the next panel opens.
        assertTrue(activity.getPanel() instanceof EditorViewFilter);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // the rotate panel comes from PhotoEditViewFactory; turn right and apply
        activity.openPanel(20);
        EditorViewRotate rotate = (EditorViewRotate) activity.getPanel();
        rotate.findViewById(com.cydelor.advanceditor.photoedit.R.id.btn_rotate_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        rotate.findViewById(com.cydelor.advanceditor.photoedit.R.id.editor_button_confirm).performClick();
        // After confirm the rotation is applied and the activity has no open panel.
        assertNull(activity.getPanel());

        // Save finishes the activity with RESULT_OK, and the result intent's data gives the path
        // of the written file.
        activity.getMainView().findViewById(R.id.editor_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File saved = new File(shadowOf(activity).getResultIntent().getData().getPath());
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, result.getWidth());
        // The 300 by 200 photo turned right is saved as 200 by 300.
        assertEquals(300, result.getHeight());
    }

    @Test
    public void theFilterPanelDownloadsTheRecommendedPackAndAppliesItsFilter() throws Exception {
        // the stand-in shop recommends one filter pack, a zip holding the filter "noir"
        File shop = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop");
        shop.mkdirs();
        // The server is started before the list file is written, because the package URL in the
        // list embeds its host.
        ShopApiServer server = new ShopApiServer(shop);
        server.start();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(shop, "retro.zip")))) {
            // The pack holds a filter folder named noir with one shader file, which gives the
            // filter its name.
            zip.putNextEntry(new ZipEntry("noir/fragment.glsl"));
            zip.write("void main(){}".getBytes("UTF-8"));
        }
        Files.write(new File(shop, "shop_list_4.json").toPath(), ("{\"code\":200,\"shoplist\":[{\"id\":7,"
                + "\"eventname\":\"retro\",\"title\":\"Retro\",\"isRecommended\":1,\"packageurl\":\"" + server.getHost()
                + "retro.zip\"}]}").getBytes("UTF-8"));
        ApiManager.setBaseUrl(server.getHost());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceEditorActivity.class)
                .putExtra(AdvanceEditorActivity.EXTRA_PATH, photo.getPath());
        AdvanceEditorActivity activity = Robolectric.buildActivity(AdvanceEditorActivity.class, intent).setup().get();

        activity.getMainView().findViewById(R.id.editor_button_filter).performClick();
        EditorViewFilter panel = (EditorViewFilter) activity.getPanel();
        // The test reads the filter panel's own list and adapter fields directly.
        RecyclerView list = panel.filterListView.getmRecyclerView();
        // no shop entry (the app has no shop screen): the recommended pack is the first row
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null && firstRow(list).getItem().getData() instanceof ResourceInfo);
        firstRow(list).performClick();
        // once downloaded, the pack's filter is chosen
        idleUntil(() -> "noir".equals(panel.filterAdapter.getFilterAt(panel.filterAdapter.getLocalSelectedIndex()).getName()));
        panel.findViewById(com.cydelor.advanceditor.photoedit.R.id.editor_button_confirm).performClick();
        idleUntil(() -> activity.getPanel() == null);
        // Once the panel closes, the chosen filter name is left in the editor config.
        server.stop();
        assertEquals("noir", EditorConfig.getInstance().filterName);
    }

    /**
     * Each row's item view wraps the FilterListItemView as its first child.
     */
    private static FilterListItemView firstRow(RecyclerView list) {
        return (FilterListItemView) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
    }

    /**
     * Sleeps 10 ms and drains the main looper per round, for up to 1000 rounds (about 10 seconds),
     * and returns as soon as the condition holds; a timeout is not reported here, so the assertion
     * that follows fails instead.
     */
    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withoutAPhotoTheScreenCloses() {
        // No file exists at this path, so setup ends with the activity already finishing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceEditorActivity.class)
                .putExtra(AdvanceEditorActivity.EXTRA_PATH, "/no/such/photo.jpg");
        assertTrue(Robolectric.buildActivity(AdvanceEditorActivity.class, intent).setup().get().isFinishing());
    }
}
