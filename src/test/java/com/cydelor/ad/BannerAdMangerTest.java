/*
 * Loads slot 643's banner through BannerAdManger against the test ad server. It checks the
 * fallthrough from the slot's first unit to its second, then that destroying the banner drops the
 * ad view.
 */
package com.cydelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BannerAdMangerTest {

    /** Slot 643's banner: the first network has no fill, the next one fills and its banner shows. */
    @Test
    public void bannerFallsThroughToTheNextNetworkAndShows() throws Exception {
        // An activity is set up first because loadBanner takes one, and its application is used to
        // start the SDK.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdServerFiles.initSdk(activity.getApplication());
        AtomicInteger loaded = new AtomicInteger();
        BannerAdManger.getInstance().setBannerAdListener(new BannerAdManger.BannerAdListener() {
            @Override
            public void loadSuccess() {
                loaded.incrementAndGet();
            }

            @Override
            public void loadFailed() {
            }
        });
        BannerAdManger.getInstance().loadBanner(activity, 643);
        // Checked right after the call, before any looper idle, so loading must already be flagged
        // synchronously.
        assertTrue(BannerAdManger.getInstance().isLoading());
        AdServerFiles.waitFor(() -> loaded.get() > 0);

        // Exactly one success: the first unit's no-fill must not add an extra load report.
        assertEquals(1, loaded.get());
        assertTrue(BannerAdManger.getInstance().isLoaded());
        // The wrapper's first child is the second unit's AdView, and that view's first child
        // carries the label text.
        ViewGroup banner = (ViewGroup) BannerAdManger.getInstance().getAdView().getChildAt(0);
        assertEquals(com.facebook.ads.AdView.class, banner.getClass());
        assertEquals("Audience Network banner", ((TextView) banner.getChildAt(0)).getText().toString());
        BannerAdManger.getInstance().destroyBanner();
        assertFalse(BannerAdManger.getInstance().getAdView() != null);
    }
}
