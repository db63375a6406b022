/*
 * Runs VideoAdManager end to end against the local server. One test preloads placement P1 with
 * initialize and waits for the placement-ready callback; displayAds then starts
 * FullScreenVideoActivity with the parsed ad. The other two use feedManager to build a "Video In
 * Feed" placement shown inside an AdView. They check the visible feed and its texts, and that a
 * second displayAds after a network-answered one still shows. Listener callbacks become strings in
 * an events list, which waitFor polls and the assertions read.
 */
package com.elvivia.tva.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvivia.tva.R;
import com.elvivia.tva.VideoAdTestServer;
import com.elvivia.tva.activities.FullScreenVideoActivity;
import com.elvivia.tva.utils.CacheConfig;
import com.elvivia.tva.vast.VideoData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private VideoAdTestServer server;
    /**
     * Set by feedManager; the feed tests read the views bound in it after displayAds.
     */
    private AdView adView;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** V1 + V2: preload a placement from the server, then show it full screen. */
    @Test
    public void preloadsPlacementAndShowsItFullScreen() throws Exception {
        server = new VideoAdTestServer(folder.getRoot(), "Video Full Screen");
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        // Each callback appends a tagged string, so the list reads as an ordered log and prints
        // usefully in a failure message.
        VideoAdManager manager = new VideoAdManager(app, new VideoAdManager.AdListener() {
            public void onAdReady(Boolean status) { events.add("ready " + status); }
            public void onAdReadyForPlacement(Boolean status, String id) { events.add("placement " + status + " " + id); }
            public void onAdError(String message) { events.add("error " + message); }
            // Recorded as "init" without the id, so it never matches the "placement ..." entry
            // checked below.
            public void onAdErrorForPlacement(String message, String id) { events.add("init " + message); }
            public void onAdShown(Boolean status) { events.add("shown " + status); }
        });
        manager.setPlacementId("P1");
        manager.setPackageName("sweet.facecamera.selfie");
        manager.setDynamicPlacement(false);
        // Starts the preload; the ready callback comes later from a network reply, hence the
        // waitFor.
        manager.initialize();
        VideoAdTestServer.waitFor(() -> events.contains("placement true P1"));
        assertTrue(events.toString(), events.contains("placement true P1"));

        manager.displayAds();
        // displayAds has already started the activity when it returns, so the intent is recorded
        // here.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), started.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<VideoData> ads = (ArrayList<VideoData>) started.getSerializableExtra("VIDEO_AD_DATA");
        // The server base in this URL shows the {base} placeholders were filled before the SDK
        // parsed the VAST.
        assertEquals(server.base() + "/video/1.mp4", ads.get(0).videoUrl);
        assertTrue(events.contains("shown true"));
        // Both unit URLs are reported some time after display; the substring match lets
        // "/unit/parent" also cover a render query.
        VideoAdTestServer.waitFor(() -> server.requested("/unit/child") && server.requested("/unit/parent"));
        assertTrue(server.requested("/unit/parent"));
        assertTrue(server.requested("/unit/child"));
    }

    /** V3 video feed: with an AdView set, a "Video In Feed" placement plays in the widget's feed. */
    @Test
    public void showsVideoFeedInAdView() throws Exception {
        final List<String> events = new ArrayList<>();
        VideoAdManager manager = feedManager(events);
        manager.initialize();
        // The feed listener records readiness without the id, so the entry is "placement true".
        VideoAdTestServer.waitFor(() -> events.contains("placement true"));

        manager.displayAds();
        VideoAdTestServer.waitFor(() -> events.contains("shown true"));
        assertTrue(events.toString(), events.contains("shown true"));
        // A visible feed root and filled texts show the ad was bound inside the widget.
        assertEquals(View.VISIBLE, adView.findViewById(R.id.video_feed_root).getVisibility());
        // tv_title shows the VAST brand extension, and tv_desc shows its title extension.
        assertEquals("Brand", ((TextView) adView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Ad title", ((TextView) adView.findViewById(R.id.tv_desc)).getText().toString());
    }

    /** A displayAds answered over the network must not block the next displayAds. */
    @Test
    public void displaysAgainAfterNetworkParentRequestAnswered() throws Exception {
        new CacheConfig(RuntimeEnvironment.getApplication()).saveAdvertisingId("gaid"); // no id lookup, so nothing is preloaded
        final List<String> events = new ArrayList<>();
        VideoAdManager manager = feedManager(events);
        // With nothing preloaded, this first call is answered by the network reply to the parent
        // request.
        manager.displayAds();
        VideoAdTestServer.waitFor(() -> events.contains("shown true"));
        // Cleared so the next check sees only the events of the second call.
        events.clear();

        manager.displayAds();
        VideoAdTestServer.waitFor(() -> events.contains("shown true"));
        // The whole log must be exactly one "shown true": no error and no late event from the
        // first call.
        assertEquals("[shown true]", events.toString());
    }

    /** A "Video In Feed" manager for P1 that shows in {@link #adView}; its listener records into events. */
    private VideoAdManager feedManager(final List<String> events) throws Exception {
        // Overwrites the static placement URL with this test's server, so it runs before the
        // manager is built.
        server = new VideoAdTestServer(folder.getRoot(), "Video In Feed");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adView = new AdView(activity);
        // A fixed 900 px height gives the AdView room to lay out its feed.
        activity.setContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 900));
        VideoAdManager manager = new VideoAdManager(RuntimeEnvironment.getApplication(), new VideoAdManager.AdListener() {
            public void onAdReady(Boolean status) { }
            public void onAdReadyForPlacement(Boolean status, String id) { events.add("placement " + status); }
            public void onAdError(String message) { events.add("error " + message); }
            public void onAdErrorForPlacement(String message, String id) { }
            public void onAdShown(Boolean status) { events.add("shown " + status); }
        });
        // The feed tests later read the bound views back from this same AdView through the adView
        // field.
        manager.setAdView(adView);
        manager.setPlacementId("P1");
        manager.setPackageName("sweet.facecamera.selfie");
        manager.setDynamicPlacement(false);
        return manager;
    }
}
