package com.elvivia.tva.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elvivia.tva.VideoAdTestServer;
import com.elvivia.tva.activities.FullScreenVideoActivity;
import com.elvivia.tva.vast.VideoData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private VideoAdTestServer server;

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
        VideoAdManager manager = new VideoAdManager(app, new VideoAdManager.AdListener() {
            public void onAdReady(Boolean status) { events.add("ready " + status); }
            public void onAdReadyForPlacement(Boolean status, String id) { events.add("placement " + status + " " + id); }
            public void onAdError(String message) { events.add("error " + message); }
            public void onAdErrorForPlacement(String message, String id) { events.add("init " + message); }
            public void onAdShown(Boolean status) { events.add("shown " + status); }
        });
        manager.setPlacementId("P1");
        manager.setPackageName("sweet.facecamera.selfie");
        manager.setDynamicPlacement(false);
        manager.initialize();
        VideoAdTestServer.waitFor(() -> events.contains("placement true P1"));
        assertTrue(events.toString(), events.contains("placement true P1"));

        manager.displayAds();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), started.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<VideoData> ads = (ArrayList<VideoData>) started.getSerializableExtra("VIDEO_AD_DATA");
        assertEquals(server.base() + "/video/1.mp4", ads.get(0).videoUrl);
        assertTrue(events.contains("shown true"));
        VideoAdTestServer.waitFor(() -> server.requested("/unit/child"));
        assertTrue(server.requested("/unit/parent"));
        assertTrue(server.requested("/unit/child"));
    }
}
