/*
 * Tests the native ad: loading its text and image assets, binding it into a MediaView, reporting
 * impressions and clicks to the server, opening the ad mark's click URL, showing again only when
 * reusable, and a two-image slideshow. serve() writes ad N1 and a settings file, writes a real PNG
 * for the image, starts the server, points the SDK at it, initialises the SDK and waits until the
 * SDK's settings carry the expected click URL. load() records listener callbacks in the shared
 * events list and waits for the first one, and waitFor pumps the main looper until a condition
 * holds, failing the test if it never does.
 */
package com.torrobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elderix.sdk.core.AdManager;
import com.elderix.sdk.ui.view.AdImageView;
import com.elderix.sdk.ui.view.ad.BaseAdView;
import com.elderix.sdk.util.ConfigManager;
import com.elvivia.tva.server.VideoAdServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A native ad through torrobex's NativeAd and the elderix core, against the local ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set only by serve(), hence the null check in stop().
     */
    private VideoAdServer server;
    private final List<String> events = new ArrayList<>();

    private void serve(String settings) throws Exception {
        write("ads/N1.json", "{\"id\":7,\"type\":\"NATIVE\",\"placement\":\"N1\",\"template\":0,\"format\":\"NATIVE_IMAGE\",\"assets\":{"
                + "\"TITLE1\":{\"text\":\"Native title\"},\"DESC1\":{\"text\":\"Native body\"},\"CALL_TO_ACTION\":{\"text\":\"Install\"},"
                + "\"ICON1\":{\"path\":\"icon.png\",\"w\":64,\"h\":64},\"IMAGE1\":{\"path\":\"native1.png\",\"w\":600,\"h\":300}}}");
        write("settings.json", settings);
        // A real 6x3 PNG under the name the IMAGE1 asset points to; the 600x300 in the JSON is
        // only the declared size. icon.png is never written, since the test only checks its URL
        // string.
        Bitmap bitmap = Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "native1.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server = new VideoAdServer(folder.getRoot());
        ConfigManager.baseUrl = server.getBaseUrl() + "/";
        SdkBootstrap.init(RuntimeEnvironment.getApplication(), false, false);
        // Parsed from the same text that was written, so the wait below matches whatever each test
        // passed, including the empty click_url of the later tests.
        final String clickUrl = new org.json.JSONObject(settings).optString("click_url");
        // Settings arrive asynchronously; this blocks until the SDK reports this click URL, which
        // shows settings.json was fetched and read before the ad-mark checks run.
        waitFor(() -> clickUrl.equals(AdManager.getInstance(RuntimeEnvironment.getApplication()).getSettings().getClickUrl()));
    }

    private void write(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        // Creates ads/ on first use; Files.write will not.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        // Cleared even when serve() failed before starting the server.
        ConfigManager.baseUrl = null;
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Polls for up to 5 s, running due main-looper tasks and sleeping 20 ms between checks; the
     * final assert fails the test at the wait itself if the condition never came true.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.holds());
    }

    private NativeAd load(Activity activity, String placement) throws Exception {
        NativeAd ad = new NativeAd(activity);
        ad.setAdListener(new AdListener() {
            public void onAdLoaded(BaseAd a) { events.add("loaded"); }
            public void onAdProgress(BaseAd a, int current, int total) { }
            public void onAdError(BaseAd a, ErrorCode error) { events.add("error " + error.getCode()); }
            public void onAdClicked(BaseAd a) { events.add("clicked"); }
            public void onAdClosed(BaseAd a) { events.add("closed"); }
            public void onAdStarted(BaseAd a) { events.add("started"); }
            public void onAdCompleted(BaseAd a) { events.add("completed"); }
            public void onAdSkipped(BaseAd a) { events.add("skipped"); }
            public void onAdImpression(BaseAd a) { events.add("impression"); }
        });
        AdRequest request = new AdRequest();
        request.setPlacement(placement);
        request.setTimeout(3000);
        ad.loadAd(request);
        // Returns on the first callback, whether loaded or an error, so a test can check either.
        waitFor(() -> !events.isEmpty());
        return ad;
    }

    /**
     * Sends real down and up events at (5, 5) in the view's coordinates, 50 ms apart, rather than
     * calling performClick, so touch handling set up on the view sees them.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Depth-first search that checks root itself first and returns the first match in child order,
     * or null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsAssetsShowsInMediaViewAndReportsImpressionAndClicks() throws Exception {
        serve("{\"click_url\":\"https://adchoices.test/about\",\"open_in_webview\":true}");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        NativeAd ad = load(activity, "N1");
        // Exactly one callback: loaded, with no error and no impression before binding.
        assertEquals(Collections.singletonList("loaded"), events);
        assertEquals("Native title", ad.getTitle());
        assertEquals("Native body", ad.getDescription());
        // The icon URL is the session id followed directly by the asset path, with no separator
        // added.
        assertEquals(ConfigManager.getInstance(activity).getSessionId() + "icon.png", ad.getIconUrl());

        FrameLayout root = new FrameLayout(activity);
        NativeAd.MediaView media = new NativeAd.MediaView(activity);
        // Sized to the declared 600x300 image, and the text view sits in the same root so
        // registerViews below can find it.
        root.addView(media, new FrameLayout.LayoutParams(600, 300));
        TextView cta = new TextView(activity);
        root.addView(cta, new FrameLayout.LayoutParams(200, 50));
        activity.setContentView(root);
        // Window focus is given before binding in each test that waits for an impression.
        controller.windowFocusChanged(true);

        media.setNativeAd(ad);
        // The card lays itself out in the media view with the ad's image as its content.
        View content = media.findViewById(BaseAdView.CONTENT_VIEW_ID);
        assertTrue(content instanceof ImageView);
        // Moves the looper clock ahead one second so tasks the bind posts with a delay of up to
        // that long can run; waitFor then pumps until the impression arrives.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        waitFor(() -> events.contains("impression"));
        // A bound card takes a new size.
        assertTrue(media.handleTouch(new AdSize(activity, 600, 300)));

        // Makes the text view the clickable part of the ad, so the tap below counts as an ad
        // click.
        ad.registerViews(root, Collections.singletonList(cta));
        tap(cta);
        waitFor(() -> events.contains("clicked"));
        // The server logs the request separately from the listener callback, so the CLICK request
        // is waited for on its own; the match is a substring of the logged path and query.
        waitFor(() -> server.getRequests().stream().anyMatch(r -> r.contains("/event?type=CLICK")));
        assertTrue(server.getRequests().stream().anyMatch(r -> r.contains("/event?type=IMPRESSION")));

        // The ad mark opens the click URL in the SDK's web screen.
        AdImageView adMark = find(media, AdImageView.class);
        assertNotNull(adMark);
        adMark.performClick();
        // Robolectric records the started intent instead of launching it, so the test checks its
        // target and extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The URL travels in the mUrlPath extra, the same extra WebViewActivity reads.
        assertEquals("https://adchoices.test/about", next.getStringExtra("mUrlPath"));
    }

    @Test
    public void adMarkWithoutWebViewOpensTheUrlAndAMissingAdIsNoFill() throws Exception {
        // open_in_webview false means the ad mark should hand the URL to the system rather than to
        // the SDK's web screen.
        serve("{\"click_url\":\"https://adchoices.test/other\",\"open_in_webview\":false}");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        NativeAd ad = load(activity, "N1");
        NativeAd.MediaView media = new NativeAd.MediaView(activity);
        // No window focus is given here; this test checks only the ad mark and the missing ad, not
        // impressions.
        activity.setContentView(media, new ViewGroup.LayoutParams(600, 300));
        media.setNativeAd(ad);
        find(media, AdImageView.class).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With webview off, the ad mark starts a plain ACTION_VIEW intent carrying the click URL
        // as its data.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://adchoices.test/other", next.getDataString());

        events.clear();
        // No ads/NONE.json exists, so this load must end in a single error callback.
        load(activity, "NONE");
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error "));
    }

    /**
     * Binds the ad into a fresh media view set as the content and returns how many impressions
     * that one bind caused. events is cleared first so only this bind counts, and the view is
     * released before returning so no earlier view still holds the ad on the next call.
     */
    private int impressionsOnBind(ActivityController<Activity> controller, NativeAd ad) throws Exception {
        NativeAd.MediaView media = new NativeAd.MediaView(controller.get());
        controller.get().setContentView(media, new ViewGroup.LayoutParams(300, 150));
        controller.windowFocusChanged(true);
        events.clear();
        media.setNativeAd(ad);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // idleFor runs delayed tasks up to one second ahead; idle then runs anything those tasks
        // posted in turn.
        shadowOf(Looper.getMainLooper()).idle();
        media.release();
        return Collections.frequency(events, "impression");
    }

    /** A bound ad shows again in a new media view only when the server marks it reusable. */
    @Test
    public void aSecondBindShowsOnlyAReusableAd() throws Exception {
        serve("{\"click_url\":\"\"}");
        // R1 differs from N1 by reusable true and IMPRESSION listed as repeatable; it is written
        // before any request for R1 is made.
        write("ads/R1.json", "{\"id\":8,\"type\":\"NATIVE\",\"placement\":\"R1\",\"format\":\"NATIVE_IMAGE\",\"reusable\":true,"
                + "\"repeatable\":[\"IMPRESSION\"],\"assets\":{\"IMAGE1\":{\"path\":\"native1.png\",\"w\":600,\"h\":300}}}");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        NativeAd once = load(controller.get(), "N1");
        // N1 is not reusable: the first bind gives one impression and the second gives none.
        assertEquals(1, impressionsOnBind(controller, once));
        assertEquals(0, impressionsOnBind(controller, once));

        events.clear();
        NativeAd reusable = load(controller.get(), "R1");
        // The reusable ad gives one impression on each bind.
        assertEquals(1, impressionsOnBind(controller, reusable));
        assertEquals(1, impressionsOnBind(controller, reusable));
    }

    /** A slideshow ad (template 1) shows its first image, then fades to the next after its display time. */
    @Test
    public void aSlideshowMovesToItsNextImage() throws Exception {
        serve("{\"click_url\":\"\"}");
        // Both images point to the same file; the test tells them apart only by which view is
        // visible.
        write("ads/S1.json", "{\"id\":5,\"type\":\"NATIVE\",\"placement\":\"S1\",\"template\":1,\"format\":\"NATIVE_IMAGE\","
                + "\"params\":{\"DISPLAY_TIME\":300,\"TRANSITION_TIME\":100},\"assets\":{"
                + "\"IMAGE1\":{\"path\":\"native1.png\",\"w\":600,\"h\":300},\"IMAGE2\":{\"path\":\"native1.png\",\"w\":600,\"h\":300}}}");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        NativeAd ad = load(controller.get(), "S1");
        NativeAd.MediaView media = new NativeAd.MediaView(controller.get());
        controller.get().setContentView(media, new ViewGroup.LayoutParams(300, 150));
        controller.windowFocusChanged(true);
        media.setNativeAd(ad);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The card is the media view's first child, and its last two children are the two slides
        // in asset order.
        ViewGroup card = (ViewGroup) media.getChildAt(0);
        View first = card.getChildAt(card.getChildCount() - 2);
        View second = card.getChildAt(card.getChildCount() - 1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.INVISIBLE, second.getVisibility());
        // Up to 40 passes, each sleeping 50 ms of real time and advancing the looper 100 ms, so
        // about 2 s real time and 4 s looper time at most. The loop stops as soon as the first
        // slide hides.
        for (int i = 0; i < 40 && first.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
    }
}
