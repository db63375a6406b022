/*
 * Checks that AdViewActivity sends the impression ping only once, even when its player reports
 * ready twice. The activity is opened the way the SDK opens it, with parsed VAST ads and the
 * bounds of a tapped cell. The VAST written by VideoAdTestServer is read back, its {base}
 * placeholders are filled with the live server address, and it is parsed, so every tracking URL
 * reaches the local server that records requests.
 */
package com.elvivia.tva.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;

import com.elvivia.tva.R;
import com.elvivia.tva.VideoAdTestServer;
import com.elvivia.tva.custom_widgets.VideoPlayer;
import com.elvivia.tva.sdk.VideoAdManager;
import com.elvivia.tva.vast.VastParser;
import com.elvivia.tva.vast.VideoData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdViewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private VideoAdTestServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** V5: the ad screen plays the VAST video and pings its impression once the player is ready. */
    @Test
    public void playsAdAndPingsImpressionOnce() throws Exception {
        server = new VideoAdTestServer(folder.getRoot(), "Video Discover Wall");
        // The file on disk still holds {base}; replacing it makes the parsed impression URL point
        // at this server.
        String vast = new String(Files.readAllBytes(folder.getRoot().toPath().resolve("vast/1.xml")), "UTF-8")
                .replace("{base}", server.base());
        ArrayList<VideoData> ads = VastParser.getVideoData(VastParser.parse(vast));
        new VideoAdManager(RuntimeEnvironment.getApplication(), null); // the SDK is set up before its screens open
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdViewActivity.class)
                .putExtra("VIDEO_AD_DATA", ads).putExtra("index", 0)
                .putExtra("com.elvivia.vastad.discover.left", 0).putExtra("com.elvivia.vastad.discover.top", 0)
                .putExtra("com.elvivia.vastad.discover.width", 100).putExtra("com.elvivia.vastad.discover.height", 100);
        AdViewActivity activity = Robolectric.buildActivity(AdViewActivity.class, intent).setup().get();

        String url = ads.get(0).videoUrl;
        // Registers a 30000 ms duration for this URL so the shadow player can prepare it without
        // real media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(url);
        mp.prepare();
        VideoPlayer player = activity.findViewById(R.id.video_player);
        // Calling onPrepared twice mimics a second ready report; the count below expects only one
        // impression request from both.
        player.onPrepared(mp);
        player.onPrepared(mp);
        VideoAdTestServer.waitFor(() -> server.requested("/track/impression"));
        // waitFor stops at the first impression, so this count of all recorded impression requests
        // is what catches a duplicate.
        long impressions = server.server.getRequests().stream().filter(r -> r.contains("/track/impression")).count();
        assertEquals(1, impressions);
        assertTrue(server.requested("/track/impression"));
    }
}
