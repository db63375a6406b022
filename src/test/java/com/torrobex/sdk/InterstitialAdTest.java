/*
 * Runs an interstitial ad through its load, show and close cycle under Robolectric, against a
 * local ad server that serves JSON ad files from a temporary folder. Before each test, setup
 * writes one ad for placement I1, points the SDK's static base URL at the server and initialises
 * the SDK; teardown stops the server and clears the URL. load() attaches a listener that turns
 * each callback into a string in the shared events list, then pumps the main looper until the
 * first one arrives, so the tests assert on the exact order of callbacks.
 */
package com.torrobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elderix.sdk.util.ConfigManager;
import com.elvivia.tva.server.VideoAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * An interstitial through torrobex's InterstitialAd and the elderix core: loaded from the local
 * ad server, shown in InterstitialAdActivity, closed by its button.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    /**
     * A fresh root per test, so one test's ad file and server data never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private VideoAdServer server;
    /**
     * Callbacks in arrival order, compared through toString, e.g. "[loaded, closed]"; an error
     * shows as "error " plus the ErrorCode's code.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        // The name matches placement I1 asked for in the first test; placement NONE has no file,
        // which is how the second test gets its error.
        File ad = new File(folder.getRoot(), "ads/I1.json");
        // Files.write does not create missing directories, so ads/ must exist first.
        ad.getParentFile().mkdirs();
        Files.write(ad.toPath(), ("{\"id\":9,\"type\":\"INTERSTITIAL\",\"placement\":\"I1\",\"assets\":{"
                + "\"TITLE1\":{\"text\":\"Full title\"},\"DESC1\":{\"text\":\"Full body\"}}}").getBytes(StandardCharsets.UTF_8));
        server = new VideoAdServer(folder.getRoot());
        // baseUrl is static, so stop() must null it or later tests in the same JVM would keep this
        // stopped server's address.
        ConfigManager.baseUrl = server.getBaseUrl() + "/";
        SdkBootstrap.init(RuntimeEnvironment.getApplication(), false, false);
    }

    @After
    public void stop() {
        server.stop();
        ConfigManager.baseUrl = null;
    }

    /**
     * Polls for up to 5 s, running due main-looper tasks and sleeping 20 ms so background threads
     * can post their results. It stops at the first event, and on timeout it returns quietly,
     * leaving the caller's asserts to fail on what was seen.
     */
    private void waitForEvent() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private InterstitialAd load(Activity activity, String placement) throws Exception {
        InterstitialAd ad = new InterstitialAd(activity);
        // Progress, pause and resume record nothing, so events holds only the outcomes these tests
        // check.
        ad.setAdListener(new InterstitialAd.PublicAdListener() {
            public void onAdLoaded(BaseAd a) { events.add("loaded"); }
            public void onAdProgress(BaseAd a, int current, int total) { }
            public void onAdError(BaseAd a, ErrorCode error) { events.add("error " + error.getCode()); }
            public void onAdClicked(BaseAd a) { events.add("clicked"); }
            public void onAdClosed(BaseAd a) { events.add("closed"); }
            public void onAdStarted(BaseAd a) { events.add("started"); }
            public void onAdCompleted(BaseAd a) { events.add("completed"); }
            public void onAdSkipped(BaseAd a) { events.add("skipped"); }
            public void onAdImpression(BaseAd a) { events.add("impression"); }
            public void onAdPaused(BaseAd a) { }
            public void onAdResumed(BaseAd a) { }
        });
        AdRequest request = new AdRequest();
        request.setPlacement(placement);
        // 3000 ms is under waitForEvent's 5000 ms, so a load that times out still has time to
        // report its error before the wait ends.
        request.setTimeout(3000);
        ad.load(request);
        waitForEvent();
        return ad;
    }

    private static Button closeButton(Activity screen) {
        // Relies on the screen's layout: the content root's first child is a LinearLayout whose
        // first child is the close button. Reordering that layout breaks this cast.
        return (Button) ((LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void loadsShowsInItsScreenAndTellsTheListenerItClosed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd ad = load(activity, "I1");
        assertEquals("[loaded]", events.toString());

        // start() does not show anything in place; it fires an intent that Robolectric records
        // rather than launches, so the test builds the screen itself from that intent.
        ad.start();
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("I1", shown.getStringExtra("PLACEMENT"));
        Activity screen = Robolectric.buildActivity(InterstitialAdActivity.class, shown).setup().get();
        closeButton(screen).performClick();
        assertTrue(screen.isFinishing());
        // The closed callback only appears after idling, so it is posted to the main looper rather
        // than called inside the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, closed]", events.toString());

        // Once stopped (destroyed) the ad is no more told of its screen.
        events.clear();
        ad.stop();
        // The same intent, so the new screen asks for the same placement; with the ad stopped, the
        // close must reach no listener.
        Activity again = Robolectric.buildActivity(InterstitialAdActivity.class, shown).setup().get();
        closeButton(again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void anUnservedPlacementIsAnErrorAndStartsNoScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd ad = load(activity, "NONE");
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error "));
        ad.start();
        // null means start() fired no intent at all after the failed load.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(events.contains("closed"));
    }
}
