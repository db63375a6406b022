/*
 * Drives the interstitial factory through one full ad cycle under Robolectric: a unit id that
 * fills loads, shows and is dismissed, then a second id fails to load, with every callback
 * recorded in order into one list. The factory's state is queried per unit id string, and each
 * stage needs the main looper idled before its result can be observed.
 */
package com.cydelor.ad.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInterstitialAdsFactoryTest {

    /** A MAX interstitial unit loads, shows and is dismissed; a unit without fill fails to load. */
    @Test
    public void interstitialLoadsShowsAndReportsNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppInterstitialAdsFactory ads = AppInterstitialAdsFactory.getInstance();
        List<String> seen = new ArrayList<>();
        // One listener serves both units, so the list holds events from both in the order they
        // were called.
        AppInterstitialAdsFactory.AppInterstitialAdListener listener = new AppInterstitialAdsFactory.AppInterstitialAdapterListener() {
            @Override public void loadSucceed() { seen.add("loaded"); }
            @Override public void loadFailed(boolean isDisplayError) { seen.add("failed " + isDisplayError); }
            @Override public void onShown() { seen.add("shown"); }
            @Override public void onDismissed() { seen.add("dismissed"); }
        };
        ads.loadInterstitialAds(activity, "inter-640", listener);
        assertTrue(ads.isLoading("inter-640"));
        // The load result arrives only once queued main-looper work has run.
        ShadowLooper.idleMainLooper();
        assertTrue(ads.isLoaded("inter-640"));

        ads.showInterstitialAd(activity, "inter-640");
        assertTrue(ads.isShowed("inter-640"));
        ShadowLooper.idleMainLooper();

        ads.loadInterstitialAds(activity, "nofill-640", listener);
        ShadowLooper.idleMainLooper();
        assertTrue(ads.isFailed("nofill-640"));
        // "failed false" means isDisplayError was false: the no-fill unit failed while loading,
        // not while showing.
        assertEquals(List.of("loaded", "shown", "dismissed", "failed false"), seen);
    }
}
