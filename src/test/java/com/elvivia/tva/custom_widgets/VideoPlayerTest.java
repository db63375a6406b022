/*
 * Tests VideoPlayer's callbacks directly, without real playback, covering completion handling and
 * error recovery. The first test attaches the player to an activity, gives it tracking URLs parsed
 * from the local server's VAST, and fires onCompletion twice. The second fires onError twice and
 * counts onShutdown calls as reloads.
 */
package com.elvivia.tva.custom_widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.elvivia.tva.VideoAdTestServer;
import com.elvivia.tva.vast.VastParser;
import com.elvivia.tva.vast.VideoData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private VideoAdTestServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Counts every recorded request containing path, so repeated pings of one URL are all seen;
     * requested only reports whether one exists.
     */
    private long count(String path) {
        return server.server.getRequests().stream().filter(r -> r.contains(path)).count();
    }

    /** V8/V9: at each completion the player pings the watched time, and the complete event only once. */
    @Test
    public void completionPingsTimeSpentEachTimeAndCompleteOnce() throws Exception {
        server = new VideoAdTestServer(folder.getRoot(), "Video Full Screen");
        String vast = new String(Files.readAllBytes(folder.getRoot().toPath().resolve("vast/1.xml")), "UTF-8")
                .replace("{base}", server.base());
        VideoData ad = VastParser.getVideoData(VastParser.parse(vast)).get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The player sits in a RelativeLayout inside a live activity, so it has a parent and a
        // window while it handles callbacks.
        RelativeLayout parent = new RelativeLayout(activity);
        VideoPlayer player = new VideoPlayer(activity, null);
        parent.addView(player);
        activity.setContentView(parent);
        final int[] completions = {0};
        player.setListener(new VideoPlayer.Listener() {
            public void onCompleted() { completions[0]++; }
            public void onShutdown() { }
            public void onReady() { }
        });
        // The time and complete URLs counted below come from this map, parsed from the served
        // VAST.
        player.setTrackingEventMap(ad.timeTrackingEvents);

        // Fresh MediaPlayer objects with nothing played, so the watched time sent is 0, as the
        // query asserted below shows.
        player.onCompletion(new MediaPlayer());
        player.onCompletion(new MediaPlayer());
        // Waits for both counts together: two time pings and a single complete ping.
        VideoAdTestServer.waitFor(() -> count("/track/time") == 2 && count("/track/complete") == 1);
        assertEquals(2, completions[0]);
        assertEquals(2, count("/track/time?timeSpentViewing=0"));
        assertEquals(1, count("/track/complete"));
    }

    /** A source that keeps failing is reloaded once, not again on every error. */
    @Test
    public void failingSourceIsReloadedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayer player = new VideoPlayer(activity, null);
        final int[] reloads = {0};
        player.setListener(new VideoPlayer.Listener() {
            public void onCompleted() { }
            public void onShutdown() { reloads[0]++; }
            public void onReady() { }
        });
        // Two identical errors; only the first should trigger onShutdown, so the count stays at 1.
        player.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        player.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(1, reloads[0]);
    }
}
