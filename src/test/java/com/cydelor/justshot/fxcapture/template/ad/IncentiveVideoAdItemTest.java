/*
 * Drives IncentiveVideoAdItem through a full rewarded ad cycle and a no-fill case, recording each
 * listener callback as a string so the order of events can be compared. Load results arrive only
 * once the main looper is idled, so readiness is checked before and after that step. The ad unit
 * id decides the outcome here: one unit fills and plays, the other fails with code 204.
 */
package com.cydelor.justshot.fxcapture.template.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncentiveVideoAdItemTest {

    /**
     * Records callbacks in arrival order; a failure includes its error code so the test can check
     * why the load failed.
     */
    private static class Events extends RewardedAdListenerBase {
        final List<String> seen = new ArrayList<>();

        @Override public void onAdLoaded(MaxAd ad) { seen.add("loaded"); }
        @Override public void onAdLoadFailed(String adUnitId, MaxError error) { seen.add("failed " + error.getCode()); }
        @Override public void onAdDisplayed(MaxAd ad) { seen.add("displayed"); }
        @Override public void onUserRewarded(MaxAd ad, MaxReward reward) { seen.add("rewarded"); }
        @Override public void onAdHidden(MaxAd ad) { seen.add("hidden"); }
    }

    /** A rewarded video loads, plays to its reward and closes; a unit with no fill reports why. */
    @Test
    public void rewardedVideoLoadsShowsRewardsAndReportsNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        IncentiveVideoAdItem item = new IncentiveVideoAdItem("reward-642");
        item.load(activity, events);
        // Before the looper runs, the load is still in progress; readiness appears only after the
        // posted load result is handled.
        assertTrue(item.isLoading());
        ShadowLooper.idleMainLooper();
        assertTrue(item.isReadyToShow());

        item.show();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded", "displayed", "rewarded", "hidden"), events.seen);
        // Once the ad has been shown and hidden, the item no longer reports itself ready.
        assertFalse(item.isReadyToShow());

        Events noFill = new Events();
        IncentiveVideoAdItem empty = new IncentiveVideoAdItem("nofill-642");
        empty.load(activity, noFill);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed 204"), noFill.seen);
        // Matched by prefix, so the check holds if the state name carries extra text after the
        // state.
        assertTrue(empty.getStateName().startsWith("LOADED_FAILURE"));
    }
}
