/*
 * Robolectric tests for the stamp panel working with a local HTTP shop server. openPanel puts a
 * red sticker pack on the device under ShopResourceUtil.stampDirPrefix and serves a shop list that
 * recommends a blue pack, downloaded from the file named by its argument. It then opens the panel
 * the way the editor's host does: resource listener, close listener, content view, onResume,
 * animateIn. The tests cover three paths: picking from the downloaded pack and confirming, a
 * download that fails, and a subscription-only pack, where confirm asks the host to sell a
 * subscription. The HOST listener answers capability questions from the subscriptions flag and
 * records each showSubscribe call for the assertions.
 */
package com.cydelor.advanceditor.photoedit.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.base.ResourceCallback;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.base.ResourceListener;
import com.cydelor.advanceditor.editbase.base.UnlockCallback;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.justshot.shop.data.ApiManager;
import com.cydelor.justshot.shop.data.ShopResourceUtil;
import com.cydelor.shop.server.ShopApiServer;

import shop.resource.record.ResourceRecord;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewStampTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ShopApiServer server;

    @After
    public void tearDown() {
        // stampDirPrefix is static, so it is reset to keep this test's temporary folder out of
        // later tests.
        ShopResourceUtil.stampDirPrefix = null;
        server.stop();
    }

    /**
     * Encodes a 20 by 20 picture of one solid color as PNG bytes, so each sticker's color shows
     * which pack it came from.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Set before openPanel, because HOST reads it whenever the panel asks whether subscriptions
     * are supported.
     */
    private boolean subscriptions;
    /**
     * One entry per showSubscribe call, holding the show flag the panel passed.
     */
    private final List<Boolean> subscribeAsked = new ArrayList<>();

    /** What the editor's host answers: subscriptions only when the test offers them. */
    private final ResourceListener HOST = new ResourceListener() {
        // Reports a capability only when the test has set subscriptions and the capability asked
        // for is 2; every other question gets false.
        public boolean isSupported(int editType, int capability) { return subscriptions && capability == 2; }
        public void requestResource(ResourceInfo info, ResourceCallback callback) { }
        public void openShop(int type) { }
        public void openSubscribe() { }
        public void showRewardAd(boolean show, UnlockCallback callback) { }
        public void showSubscribe(boolean show, ResourceCallback callback) { subscribeAsked.add(show); }
        public void showPurchase(ResourceInfo info, ResourceCallback callback) { }
    };

    /**
     * Sends a one-pointer event with equal down and event times through the view's own dispatch,
     * then recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Polls up to 300 rounds of 10 ms until the list has an adapter with at least count items. It
     * then measures and lays out the list at exactly 400 by 400, because view holders for
     * findViewHolderForAdapterPosition exist only after a layout pass.
     */
    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() < count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
    }

    /**
     * Set by openPanel and read by the tests, so openPanel must run first in each test.
     */
    private EditorViewStamp panel;
    private EditorConfig config;
    /**
     * Close result from the panel; 99 means it has not closed.
     */
    private final int[] closed = {99};

    /** A pack on the device (red) and one the shop recommends (blue, a zip at packageFile). */
    private void openPanel(String packageFile) throws Exception {
        File stamps = folder.newFolder("stamps");
        File local = new File(stamps, "stamp_hearts");
        local.mkdirs();
        Files.write(new File(local, "1.png").toPath(), png(Color.RED));
        // The prefix ends with a separator, and the local pack sits in the stamp_hearts folder
        // beneath it.
        ShopResourceUtil.stampDirPrefix = stamps.getPath() + File.separator;
        File shop = folder.newFolder("shop");
        // The zip holds an empty config.json and one blue sticker, and the shop recommends it by
        // name.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(shop, "stars.zip")))) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write("{}".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("1.png"));
            zip.write(png(Color.BLUE));
        }
        server = new ShopApiServer(shop);
        server.start();
        ApiManager.setBaseUrl(server.getHost());
        // Written after the server starts, because the package URL in the list embeds the server's
        // host.
        Files.write(new File(shop, "shop_list_7.json").toPath(),
                ("{\"code\":200,\"shoplist\":[{\"id\":9,\"eventname\":\"stars\",\"isRecommended\":1,"
                        + "\"packageurl\":\"" + server.getHost() + packageFile + "\"}]}").getBytes("UTF-8"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        config = EditorConfig.getInstance();
        config.init(activity, photo);
        // as the editor's host opens a panel
        panel = new EditorViewStamp(activity, config);
        panel.setResourceListener(HOST);
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        activity.setContentView(panel, new ViewGroup.LayoutParams(400, 800));
        // onResume runs before animateIn, in the same order the host uses.
        panel.onResume();
        panel.animateIn();
        shadowOf(Looper.getMainLooper()).idle();

        // the shop's category comes first, then the one on the device
        RecyclerView categories = panel.findViewById(R.id.recyclerview_stamp_cate);
        // Both categories must be listed before a test taps one; the shop's category is reached
        // over the network, so it is polled for.
        waitFor(categories, 2);
        assertEquals(2, categories.getAdapter().getItemCount());
    }

    private void tapCategory(int position) {
        RecyclerView categories = panel.findViewById(R.id.recyclerview_stamp_cate);
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void shopStampPackIsDownloadedListedPlacedAndSavedOnConfirm() throws Exception {
        openPanel("stars.zip");
        // Row 0 is the shop's pack, so tapping it starts the download from the server.
        tapCategory(0);

        // its pack is downloaded and its sticker listed
        RecyclerView stampList = panel.findViewById(R.id.stamp_list);
        waitFor(stampList, 1);
        assertEquals(1, stampList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, stampList.getVisibility());
        stampList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // picking one places it and closes the list
        assertEquals(View.GONE, ((View) stampList.getParent()).getVisibility());
        // dragged a third of the photo to the right
        View display = panel.findViewById(R.id.editor_display_view);
        float x = display.getWidth() / 2f;
        float y = display.getHeight() / 2f;
        // The drag moves a third of the display's shorter side, in two MOVE steps.
        float third = Math.min(display.getWidth(), display.getHeight()) / 3f;
        touch(display, MotionEvent.ACTION_DOWN, x, y);
        touch(display, MotionEvent.ACTION_MOVE, x + third / 2, y);
        touch(display, MotionEvent.ACTION_MOVE, x + third, y);
        touch(display, MotionEvent.ACTION_UP, x + third, y);

        panel.findViewById(R.id.editor_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, closed[0]);
        Bitmap result = config.getSession().getBitmapHolder().getBitmap();
        // placed in the middle, a third of the photo's side (100 of 300), then moved by 100
        assertEquals(Color.BLUE, result.getPixel(250, 150));
        // The stamp's starting center is white after the drag, so the stamp moved rather than
        // being copied.
        assertEquals(Color.WHITE, result.getPixel(150, 150));
        assertEquals(Color.WHITE, result.getPixel(10, 10));
        assertEquals(1, config.getHistory().getHistoryCount());
    }

    @Test
    public void failedPackDownloadClosesTheListWithTheNetworkToast() throws Exception {
        // missing.zip is never written to the shop folder, so the download request fails.
        openPanel("missing.zip");
        tapCategory(0);

        RecyclerView stampList = panel.findViewById(R.id.stamp_list);
        View listPanel = (View) stampList.getParent();
        // The list panel hides only after the failed download is reported, so this polls up to 300
        // rounds of 10 ms while it is still visible.
        for (int i = 0; i < 300 && listPanel.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, listPanel.getVisibility());
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        // nothing placed: confirming keeps the photo as it was
        panel.findViewById(R.id.editor_button_confirm).performClick();
        // Confirm closes with 0 even with nothing placed, but adds no history entry.
        assertEquals(0, closed[0]);
        assertEquals(0, config.getHistory().getHistoryCount());
    }

    @Test
    public void subscriptionStampIsNotSavedUntilSubscribed() throws Exception {
        // the pack on the device came from the shop as a subscription one (shop type 3)
        ResourceRecord.record(3, 7, "hearts");
        subscriptions = true;
        openPanel("stars.zip");
        // Row 1 is the pack on the device, which the record above marks as a subscription pack.
        tapCategory(1);
        RecyclerView stampList = panel.findViewById(R.id.stamp_list);
        waitFor(stampList, 1);
        // With subscriptions supported, the banner shows above the subscription pack's stickers.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tv_subscribe_banner).getVisibility());
        stampList.findViewHolderForAdapterPosition(0).itemView.performClick();

        panel.findViewById(R.id.editor_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the host is asked to sell the subscription; nothing is saved meanwhile
        assertEquals(1, subscribeAsked.size());
        // The panel asked once, passing false as the show flag, and stayed open with the history
        // unchanged.
        assertEquals(false, subscribeAsked.get(0));
        assertEquals(99, closed[0]);
        assertEquals(0, config.getHistory().getHistoryCount());
    }
}
