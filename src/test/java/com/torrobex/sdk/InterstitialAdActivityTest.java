/*
 * Tests the interstitial ad screen against a local ad server serving a temporary folder. Before
 * each test an ad profile for placement P1 and a small PNG are written and ConfigManager.baseUrl
 * is pointed at the server; after each test the server stops and the base URL is reset. A helper
 * loads an ad through AdStorage and waits for its callback, then the loaded ad is passed in the
 * intent to the screen, whose texts, image and close button are checked; without an ad the screen
 * finishes at once.
 */
package com.torrobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderix.sdk.callback.AdLoadCallback;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.storage.AdStorage;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private VideoAdServer server;

    @Before
    public void serve() throws Exception {
        // The ad profile is served at ads/<placement>.json, so only P1 has one.
        File ad = new File(folder.getRoot(), "ads/P1.json");
        ad.getParentFile().mkdirs();
        Files.write(ad.toPath(), ("{\"id\":\"a1\",\"type\":\"INTERSTITIAL\",\"placement\":\"P1\",\"assets\":{"
                + "\"TITLE1\":{\"text\":\"Ad title\"},\"DESC1\":{\"text\":\"Ad body\"},"
                + "\"IMAGE1\":{\"path\":\"img1.png\",\"w\":320,\"h\":240}}}").getBytes(StandardCharsets.UTF_8));
        // A 4 x 3 bitmap is enough for the screen to get a drawable.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "img1.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server = new VideoAdServer(folder.getRoot());
        // The trailing slash lets relative paths such as ads/P1.json be joined to the base URL.
        ConfigManager.baseUrl = server.getBaseUrl() + "/";
    }

    @After
    public void stop() {
        server.stop();
        // Reset so later tests do not talk to a server that has stopped.
        ConfigManager.baseUrl = null;
    }

    /**
     * Returns the loaded ad, or null when the load fails, in which case the failure code must be
     * NO_FILL.
     */
    private Ad load(String placement) throws Exception {
        final Ad[] result = new Ad[1];
        final int[] code = new int[1];
        // The callback comes on another thread, so a latch holds the test until one of the two
        // callbacks runs.
        final CountDownLatch done = new CountDownLatch(1);
        // The key is built from the placement, for example "k_P1_1".
        new AdStorage(RuntimeEnvironment.getApplication(), false).load("k_" + placement + "_1", 3000, 1, new AdLoadCallback() {
            @Override
            public void onLoaded(Ad ad) {
                result[0] = ad;
                done.countDown();
            }

            @Override
            public void onFailed(int resultCode) {
                code[0] = resultCode;
                done.countDown();
            }
        }, new InternalRequestInfo(placement, null, null));
        // Fails the test if neither callback arrives within five seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        if (result[0] == null) {
            assertEquals(AdStorage.NO_FILL, code[0]);
        }
        return result[0];
    }

    /** E4/E5: the served ad, passed as InterstitialAd.show passes it, shows full screen (texts, served image) and closes by its button. */
    @Test
    public void showsServedAdAndCloses() throws Exception {
        Ad ad = load("P1");
        assertNotNull(ad);
        // No file exists for "NOFILL", so the load fails with NO_FILL and returns null.
        assertNull(load("NOFILL"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialAdActivity.class)
                .putExtra("PROFILE", ad.toString()).putExtra("PLACEMENT", "P1");
        ActivityController<InterstitialAdActivity> controller = Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup();
        InterstitialAdActivity activity = controller.get();
        // The screen's root layout holds the close button first, then title, body and image.
        LinearLayout root = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad title", ((TextView) root.getChildAt(1)).getText().toString());
        assertEquals("Ad body", ((TextView) root.getChildAt(2)).getText().toString());
        ImageView image = (ImageView) root.getChildAt(3);
        // The image loads off the main thread; this waits up to 300 x 10 ms, about three seconds,
        // idling the main looper each time so the posted bitmap reaches the view.
        for (int i = 0; i < 300 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        // The server's request log shows the image was fetched by its served path.
        assertTrue(server.getRequests().contains("GET /img1.png"));

        activity.onBackPressed();
        // Back does not close the ad; only its own button does.
        assertFalse(activity.isFinishing());
        ((Button) root.getChildAt(0)).performClick();
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle so the screen is torn down after it finishes.
        controller.pause().stop().destroy();
    }

    /** Without an ad in the Intent the screen closes at once. */
    @Test
    public void closesWithoutAd() {
        // No "PROFILE" extra is given, so setup() alone must lead to finish.
        InterstitialAdActivity activity = Robolectric.buildActivity(InterstitialAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InterstitialAdActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
