/*
 * Checks that FullScreenVideoActivity, built with one hand-made ad, finishes when its close icon
 * is clicked and posts true on the shared Otto bus. The test class itself is the subscriber:
 * onDismissed collects every Boolean event while it is registered.
 */
package com.elvivia.tva.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvivia.tva.R;
import com.elvivia.tva.sdk.EventBus;
import com.elvivia.tva.sdk.VideoAdManager;
import com.elvivia.tva.vast.VideoData;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoActivityTest {
    /**
     * Filled only between register and unregister; exactly one entry is expected.
     */
    private final List<Boolean> dismissals = new ArrayList<>();

    @Subscribe
    public void onDismissed(Boolean dismissed) {
        dismissals.add(dismissed);
    }

    /** V6: the full-screen player opens on the given ad and its close icon dismisses it, posting true. */
    @Test
    public void closeIconDismissesAndPostsOnBus() {
        new VideoAdManager(RuntimeEnvironment.getApplication(), null); // the SDK is set up before its screens open
        VideoData ad = new VideoData();
        // No server runs in this test; the URLs only need to be well formed, since nothing here
        // waits on a download.
        ad.videoUrl = "http://127.0.0.1:9/video/1.mp4";
        ad.videoClickThrough = "http://127.0.0.1:9/landing";
        ArrayList<VideoData> ads = new ArrayList<>();
        ads.add(ad);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoActivity.class)
                .putExtra("VIDEO_AD_DATA", ads).putExtra("index", 0).putExtra("duration", 0);
        FullScreenVideoActivity activity = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        // Registered after setup, so events posted while the screen opens are not counted; only
        // the close click's post is.
        EventBus.getBus().register(this);

        activity.findViewById(R.id.icon_close).performClick();
        // Lets any post the click queued on the main looper be delivered before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, dismissals.size());
        assertTrue(dismissals.get(0));
        EventBus.getBus().unregister(this);
    }
}
