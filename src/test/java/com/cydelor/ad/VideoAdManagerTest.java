/*
 * Exercises VideoAdManager with ad keys passed straight in, without starting the ad SDK, and
 * records every listener callback by name in call order. One key goes through load, show, reward
 * and close. Another fails to load, and both end up needing a new load.
 */
package com.cydelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cydelor.ad.factory.VideoAdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdManagerTest {

    /**
     * Each callback appends one fixed word, so comparing the list checks both which callbacks ran
     * and their order; onRewarded records its word whether the flag is true or false.
     */
    private static VideoAdItem.AdsListener record(List<String> seen) {
        return new VideoAdItem.AdsListener() {
            @Override public void onAdClicked() { seen.add("clicked"); }
            @Override public void onRewarded(boolean rewarded) { seen.add("rewarded"); }
            @Override public void onShowed() { seen.add("showed"); }
            @Override public void onVideoAdClosed() { seen.add("closed"); }
            @Override public void onVideoAdLoadFailed() { seen.add("failed"); }
            @Override public void onVideoAdLoadSuccess() { seen.add("loaded"); }
        };
    }

    /**
     * A rewarded video loads, shows, rewards and closes; a failed load can be loaded again.
     */
    @Test
    public void rewardedVideoRewardsAndAFailedLoadCanBeRetried() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAdManager videos = VideoAdManager.getInstance();
        List<String> seen = new ArrayList<>();
        videos.loadVideoAd(activity, "reward-646", record(seen));
        // Read right after loadVideoAd and before any idle, so a load in progress must already
        // count as not needing another.
        assertFalse(videos.isNeedLoad(activity, "reward-646"));
        ShadowLooper.idleMainLooper();
        assertTrue(videos.isLoaded("reward-646"));

        videos.showVideo(activity, "reward-646");
        ShadowLooper.idleMainLooper();
        // A single idle after showVideo delivers the whole show sequence; the list still begins
        // with loaded from the earlier load.
        assertEquals(List.of("loaded", "showed", "rewarded", "closed"), seen);
        assertTrue(videos.isRewardValide("reward-646"));
        // After close the same key needs loading again, while the reward stays valid.
        assertTrue(videos.isNeedLoad(activity, "reward-646"));

        List<String> failed = new ArrayList<>();
        videos.loadVideoAd(activity, "nofill-646", record(failed));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed"), failed);
        // A failed load leaves the key needing a load, which is what lets it be retried.
        assertTrue(videos.isNeedLoad(activity, "nofill-646"));
    }
}
