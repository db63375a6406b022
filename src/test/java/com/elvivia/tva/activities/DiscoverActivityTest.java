/*
 * Drives DiscoverActivity from launch to tap. The activity loads placement P1 from the local
 * server and fills its RecyclerView wall with the single child ad, and the parent unit request
 * carries render=0. A tap on the first cell then starts AdViewActivity with the parsed ads and
 * triggers the child unit request. Each step is awaited with waitFor because placement and VAST
 * replies arrive on network threads.
 */
package com.elvivia.tva.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.elvivia.tva.R;
import com.elvivia.tva.VideoAdTestServer;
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

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private VideoAdTestServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** V4 + V3: the discover screen requests its placement, shows the wall, and a tap opens the ad. */
    @Test
    public void showsDiscoverWallAndOpensTappedAd() throws Exception {
        server = new VideoAdTestServer(folder.getRoot(), "Video Discover Wall");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class)
                .putExtra("placementId", "P1").putExtra("packageName", "sweet.facecamera.selfie")
                .putExtra("dynamicPlacement", false);
        DiscoverActivity activity = Robolectric.buildActivity(DiscoverActivity.class, intent).setup().get();
        final RecyclerView wall = activity.findViewById(R.id.rvAds);
        // One item because the placement lists one child; the adapter may be null until the
        // placement reply arrives.
        VideoAdTestServer.waitFor(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() == 1);
        assertEquals(1, wall.getAdapter().getItemCount());
        // requested matches substrings, so this checks the render query as well as the path.
        VideoAdTestServer.waitFor(() -> server.requested("/unit/parent?render=0"));
        assertTrue(server.requested("/unit/parent?render=0"));

        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        wall.measure(1080, 1920);
        wall.layout(0, 0, 1080, 1920);
        wall.findViewHolderForAdapterPosition(0).itemView.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started activities instead of launching them; this takes the intent
        // the tap produced.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("index", -1));
        @SuppressWarnings("unchecked")
        ArrayList<VideoData> ads = (ArrayList<VideoData>) started.getSerializableExtra("VIDEO_AD_DATA");
        // "Install" is the actionName extension of the VAST written by VideoAdTestServer, so the
        // intent carries fully parsed ads.
        assertEquals("Install", ads.get(0).actionName);
        // The "GET " prefix ties the match to the request line of the child unit call.
        VideoAdTestServer.waitFor(() -> server.requested("GET /unit/child"));
        assertTrue(server.requested("GET /unit/child"));
    }
}
