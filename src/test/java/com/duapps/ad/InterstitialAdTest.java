/*
 * Tests InterstitialAd against a local VideoAdServer that serves an ad file from a temporary
 * folder. Loading sends pid, type and count to the server and reports onOpen. show then starts
 * InterstitialAdActivity with the pid, and the screen displays the ad's card and finishes when
 * closed. The second test stores a channel 2 ad straight into AdManager and expects its screen to
 * finish with no close and no onFailed event. In both tests each listener callback appends a
 * label, and onFailed's label is "present".
 */
package com.duapps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.duapps.ad.entity.ad.AdData;
import com.duapps.ad.interstitial.AdManager;
import com.elvivia.tva.server.VideoAdServer;

import org.json.JSONObject;

import org.junit.After;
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

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private VideoAdServer server;

    @After
    public void tearDown() {
        // Only the first test creates a server, so server is null after the second one.
        if (server != null) server.stop();
    }

    /** Loads an interstitial from the ad server, shows its screen with the ad's card, and closes it. */
    @Test
    public void loadsShowsAndClosesInterstitial() throws Exception {
        File ad = new File(folder.getRoot(), "du/ad");
        ad.getParentFile().mkdirs();
        Files.write(ad.toPath(), ("{\"channel\":1,\"title\":\"Du title\",\"shortDesc\":\"Short\",\"callToAction\":\"Install\","
                + "\"imageUrl\":\"{base}/img/a.png\",\"rating\":4.5}").getBytes(StandardCharsets.UTF_8));
        server = new VideoAdServer(folder.getRoot());
        // Makes the ad request go to the served file at /du/ad.
        AdInfo.serverUrl = server.getBaseUrl() + "/du/ad";

        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        InterstitialAd interstitial = new InterstitialAd(app, 7, InterstitialAd.Type.SCREEN);
        interstitial.setAdListener(new AdStateListener() {
            public void onOpen() { events.add("open"); }
            public void onProgress(int code) { events.add("error " + code); }
            public void onClose() { events.add("close"); }
            public void onFailed() { events.add("present"); }
            public void onCancel() { events.add("cancel"); }
        });
        interstitial.load();
        // Polls up to 300 × 10 ms, idling the main looper each round, until any event arrives.
        for (int i = 0; i < 300 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Loading must report onOpen alone, with no error, close or failure event.
        assertEquals("[open]", events.toString());
        // Pid 7 and type SCREEN are sent as pid=7&type=interstitial_screen, with num=1.
        assertTrue(server.getRequests().get(0).contains("pid=7&type=interstitial_screen&num=1"));

        interstitial.show();
        // show only starts the activity, so the test builds the screen itself from the started
        // intent, which carries pid 7.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(7, started.getIntExtra("pid", 0));
        InterstitialAdActivity screen = Robolectric.buildActivity(InterstitialAdActivity.class, started).setup().get();
        assertEquals("Du title", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("Install", ((TextView) screen.findViewById(R.id.button)).getText().toString());

        screen.findViewById(R.id.close).performClick();
        // Closing is handled through the main looper, so the looper is idled before finishing and
        // the close event are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertTrue(events.toString(), events.contains("close"));
    }

    /** A video (channel 2) ad that cannot play closes its screen without being reported as presented. */
    @Test
    public void unplayableVideoAdIsNotPresented() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        new InterstitialAd(app, 8, InterstitialAd.Type.NORMAL).setAdListener(new AdStateListener() {
            public void onOpen() { }
            public void onProgress(int code) { }
            public void onClose() { events.add("close"); }
            public void onFailed() { events.add("present"); }
            public void onCancel() { }
        });
        // The ad must be stored under pid 8 before the screen is built, because the screen finds
        // its ad by the pid extra.
        AdManager.getInstance().putAd(8, new AdData(new JSONObject("{\"channel\":2,\"title\":\"Du title\"}"), null));
        Intent intent = new Intent(app, InterstitialAdActivity.class).putExtra("pid", 8).putExtra("type", InterstitialAd.Type.NORMAL);
        InterstitialAdActivity screen = Robolectric.buildActivity(InterstitialAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Neither close nor present was reported.
        assertEquals("[]", events.toString());
    }
}
