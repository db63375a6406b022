/*
 * Exercises the filter panel against a temporary filter pack on disk and a local shop server, and
 * reaches into the renderer by reflection to see which filter effect and strength it actually
 * holds. openPanel builds the pack warm with filters amber and sunny, points the static filter
 * directory and the API base URL at the temporary data, and opens the panel on a red 200 by 100
 * photo with a stub host. tearDown resets the static directory and stops the server. The routes
 * field decides which unlock paths the stub host claims to support, and rewardAsked counts reward
 * ad requests.
 */
package com.cydelor.advanceditor.photoedit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.base.ResourceCallback;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.base.ResourceListener;
import com.cydelor.advanceditor.editbase.base.UnlockCallback;
import com.cydelor.advanceditor.photoedit.R;
import com.cydelor.justshot.camera.TouchControlView;
import com.cydelor.justshot.shop.data.ApiManager;
import com.cydelor.justshot.shop.data.ShopResourceUtil;
import com.cydelor.lurker.player.NativePlayer;
import com.cydelor.render.view.RenderSurfaceBase;
import com.cydelor.render.view.RenderViewBase;
import com.cydelor.shop.server.ShopApiServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import shop.resource.record.ResourceRecord;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewFilterTest {

    /**
     * A fresh folder for each test holds both the filter packs and the shop's JSON file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ShopApiServer server;
    private final int[] closed = {99};

    /**
     * Resets the static filter directory so later tests do not see this test's temporary folder.
     */
    @After
    public void tearDown() {
        ShopResourceUtil.filterDir = null;
        server.stop();
    }

    /**
     * Creates one filter as a folder named after it inside the pack, holding a vertex and fragment
     * shader stub and a 4 by 4 thumbnail.
     */
    private void filter(File pack, String name) throws Exception {
        File dir = new File(pack, name);
        dir.mkdirs();
        Files.write(new File(dir, "vertex.glsl").toPath(), "void main(){}".getBytes("UTF-8"));
        Files.write(new File(dir, "fragment.glsl").toPath(), "void main(){}".getBytes("UTF-8"));
        Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "thumb.jpg"))) {
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Routes the host offers: 1 purchase, 2 reward ad / subscription, 3 shop. */
    private java.util.List<Integer> routes = java.util.Arrays.asList(3);
    private int rewardAsked;

    /** The host's shop side. */
    private final ResourceListener host = new ResourceListener() {
        // isSupported answers true only for capabilities listed in routes. showRewardAd only
        // counts into rewardAsked, and every other callback of this host does nothing, so no
        // request made through it is ever answered.
        @Override
        public boolean isSupported(int editType, int capability) {
            return routes.contains(capability);
        }

        @Override
        public void requestResource(ResourceInfo info, ResourceCallback callback) {
        }

        @Override
        public void openShop(int type) {
        }

        @Override
        public void openSubscribe() {
        }

        @Override
        public void showRewardAd(boolean show, UnlockCallback callback) {
            rewardAsked++;
        }

        @Override
        public void showSubscribe(boolean show, ResourceCallback callback) {
        }

        @Override
        public void showPurchase(ResourceInfo info, ResourceCallback callback) {
        }
    };

    /**
     * Polls up to 200 times, 10 ms apart (about two seconds), and simply returns when time runs
     * out; callers make their assertions afterwards.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the private surface field of the render view, then the native player held by that
     * surface, and returns the first effect of type 107, or null if the player has none yet.
     */
    private static NativePlayer.Effect filterEffect(CustomFilterView view) throws Exception {
        Field surfaceField = RenderViewBase.class.getDeclaredField("surface");
        surfaceField.setAccessible(true);
        Object surface = surfaceField.get(view);
        Field playerField = RenderSurfaceBase.class.getDeclaredField("nativePlayer");
        playerField.setAccessible(true);
        NativePlayer player = (NativePlayer) playerField.get(surface);
        // Iterates while holding the player's monitor, so the walk does not overlap any other code
        // that locks the same player.
        synchronized (player) {
            for (NativePlayer.Effect effect : player.effects.values()) {
                if (effect.type == 107) {
                    return effect;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at direct children and returns the first filter view found, or null.
     */
    private static CustomFilterView findFilterView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof CustomFilterView) {
                return (CustomFilterView) group.getChildAt(i);
            }
        }
        return null;
    }

    private File warm;
    private EditorConfig config;
    private Bitmap photo;

    /** The filter panel on a red photo, with one pack of two filters and one recommended pack. */
    private EditorViewFilter openPanel() throws Exception {
        File packs = folder.newFolder("filters");
        warm = new File(packs, "warm");
        filter(warm, "amber");
        filter(warm, "sunny");
        // The directory string gets a trailing separator, and the pack folder warm sits directly
        // inside it.
        ShopResourceUtil.filterDir = packs.getPath() + File.separator;
        File shop = folder.newFolder("shop");
        // The shop list offers one pack, retro with id 7, flagged as recommended.
        Files.write(new File(shop, "shop_list_4.json").toPath(),
                "{\"code\":200,\"shoplist\":[{\"id\":7,\"eventname\":\"retro\",\"title\":\"Retro\",\"isRecommended\":1}]}".getBytes("UTF-8"));
        server = new ShopApiServer(shop);
        server.start();
        // Points API requests at the local server before the panel is built.
        ApiManager.setBaseUrl(server.getHost());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        config = EditorConfig.getInstance();
        config.init(activity, photo);
        EditorViewFilter panel = new EditorViewFilter(activity, config, null);
        panel.setOnCloseListener((view, resultCode) -> closed[0] = resultCode);
        panel.setResourceListener(host);
        activity.setContentView(panel, new ViewGroup.LayoutParams(400, 800));
        panel.animateIn();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    /** The filter row at an adapter position, once the list has bound it. */
    private static View row(RecyclerView list, int position) throws Exception {
        // Waits until the adapter holds all five rows and the given position has a bound holder,
        // then returns that holder's first child view.
        idleUntil(() -> list.getAdapter().getItemCount() == 5
                && list.findViewHolderForAdapterPosition(position) != null);
        // the row's view takes its position as id when bound
        return ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
    }

    /**
     * Sends four touch events 10 ms apart along the view's vertical middle, spaced evenly from
     * fromX to toX. For 50 to 350 the x values are 50, 150, 250 and 350; the first is a down, the
     * last an up and the middle two are moves.
     */
    private static void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float[] xs = {fromX, (fromX * 2 + toX) / 3, (fromX + toX * 2) / 3, toX};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, xs[i], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void pickedFilterAndStrengthReachTheRendererAndAreSavedOnConfirm() throws Exception {
        EditorViewFilter panel = openPanel();
        assertEquals("Filter", ((TextView) panel.findViewById(R.id.editor_title)).getText().toString());
        // shop entry, the recommended pack, the app's bundled filter, then the pack's filters
        RecyclerView list = panel.filterListView.getmRecyclerView();
        // In that order, position 3 is amber and position 4, the last row, is sunny.
        row(list, 4).performClick();
        assertEquals(5, list.getAdapter().getItemCount());
        CustomFilterView filterView = findFilterView(panel);
        assertEquals("sunny", filterView.getFilter().getName());
        // The renderer picks up the filter asynchronously, so this waits for an effect whose
        // resource ends in sunny; reflection errors count as not yet.
        idleUntil(() -> {
            try {
                NativePlayer.Effect effect = filterEffect(filterView);
                return effect != null && effect.resource != null && effect.resource.endsWith("sunny");
            } catch (Exception e) {
                return false;
            }
        });
        NativePlayer.Effect effect = filterEffect(filterView);
        assertEquals(new File(warm, "sunny").getPath(), effect.resource);
        // A newly chosen filter starts at full strength.
        assertEquals(1f, (Float) effect.values.get("strength"), 0f);
        // the strength slider: 45 is 0.45 to the renderer, shown as 45%
        ((SeekBar) panel.findViewById(R.id.editor_strength_seekbar)).setProgress(45);
        idleUntil(() -> Math.abs((Float) effect.values.get("strength") - 0.45f) < 1e-4);
        assertEquals(0.45f, (Float) effect.values.get("strength"), 1e-4);
        assertEquals("45%", ((TextView) panel.findViewById(R.id.editor_strength_text)).getText().toString());

        panel.findViewById(R.id.editor_button_confirm).performClick();
        // Saving completes later, so this waits for the close listener to replace 99.
        idleUntil(() -> closed[0] != 99);
        assertEquals(0, closed[0]);
        Bitmap result = config.getSession().getBitmapHolder().getBitmap();
        assertNotSame(photo, result);
        assertEquals(200, result.getWidth());
        assertEquals(1, config.getHistory().getHistoryCount());
        // Confirm also records the chosen filter's name in the config.
        assertEquals("sunny", config.filterName);
    }

    @Test
    public void swipingBackFromTheLastFilterPicksThePreviousOneAndHighlightsIt() throws Exception {
        EditorViewFilter panel = openPanel();
        RecyclerView list = panel.filterListView.getmRecyclerView();
        row(list, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The loop does not stop at a match, so the last touch control child is the one used.
        TouchControlView swipeArea = null;
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof TouchControlView) {
                swipeArea = (TouchControlView) panel.getChildAt(i);
            }
        }
        // a fling to the right goes back one filter
        fling(swipeArea, 50, 350);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("amber", findFilterView(panel).getFilter().getName());
        // The highlight in the list follows the swipe from sunny back to amber.
        assertTrue(row(list, 3).isSelected());
        assertFalse(row(list, 4).isSelected());
    }

    @Test
    public void subscriptionFilterShowsTheBannerAndIsNotSavedBeforeTheRewardOnConfirm() throws Exception {
        // Set before openPanel so the host reports reward ad and shop routes. JUnit makes a new
        // test instance for each method, so other tests keep the default of shop only.
        routes = java.util.Arrays.asList(2, 3);
        EditorViewFilter panel = openPanel();
        // the shop recorded the pack as a subscription one (shop type 3)
        ResourceRecord.record(3, 4, warm.getPath());
        RecyclerView list = panel.filterListView.getmRecyclerView();
        // Position 3 is amber, from the warm pack that is now recorded as a subscription pack.
        row(list, 3).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tv_subscribe_banner).getVisibility());

        panel.findViewById(R.id.editor_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm asks for a reward ad once and does not close, since the stub never calls the
        // unlock callback. The photo stays the original.
        assertEquals(1, rewardAsked);
        assertEquals(99, closed[0]);
        assertSame(photo, config.getSession().getBitmapHolder().getBitmap());
        // The panel lists amber as a used paid resource, with the recorded shop type 3.
        ResourceInfo used = panel.getUsedPurchaseResourceInfoList().get(0);
        assertEquals("amber", used.getResourceName());
        assertEquals(3, used.getShoptype());
    }
}
