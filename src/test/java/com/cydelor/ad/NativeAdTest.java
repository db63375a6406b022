/*
 * Drives native ads through AdManager against the test ad server. load requests a slot and waits
 * until its listener reports loaded, and requested scans the server's recorded request paths by
 * prefix. The first test builds views with the ids a NativeAdHolder maps, renders slot 700 into
 * them, and follows the show report, the tap report and the opened link. The second destroys slot
 * 702's ad before a tap and expects no activity start.
 */
package com.cydelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.ad.nativead.NativeAdHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    /** Requests the slot's native ad and returns how often it reported loaded once it has. */
    private static int load(Activity activity, int slot) throws Exception {
        // Counts calls, so the caller can assert that the listener fired exactly once and not
        // merely that it fired.
        AtomicInteger loaded = new AtomicInteger();
        AdManager.getInstance().requestAd(activity, slot, new NativeAdsFactory.NativeAdLoadListener() {
            @Override
            public void loaded() {
                loaded.incrementAndGet();
            }

            @Override
            public void loadFailed() {
            }
        });
        // Returns the count even after a timeout, so a result of 0 shows up in the caller's
        // assert.
        AdServerFiles.waitFor(() -> loaded.get() > 0);
        return loaded.get();
    }

    /**
     * True if any request path recorded so far starts with the prefix; recorded paths include
     * their query string.
     */
    private static boolean requested(String prefix) {
        for (String r : AdServerFiles.server.requests()) {
            if (r.startsWith(prefix)) return true;
        }
        return false;
    }

    /**
     * Slot 700's house ad: it loads from the house-ad server, fills the holder's views, reports its
     * show URL (macros filled in) once on screen, and a tap reports the click URL and opens the
     * link's final address.
     */
    @Test
    public void houseNativeAdLoadsRendersReportsAndOpensItsLink() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdServerFiles.initSdk(activity.getApplication());

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setId(R.id.native_title);
        TextView body = new TextView(activity);
        body.setId(R.id.native_description);
        TextView cta = new TextView(activity);
        cta.setId(R.id.native_titleForAdButton);
        ImageView icon = new ImageView(activity);
        icon.setId(R.id.native_icon);
        FrameLayout media = new FrameLayout(activity);
        media.setId(R.id.native_coverImage);
        root.addView(title);
        root.addView(body);
        root.addView(cta);
        root.addView(icon);
        root.addView(media);
        // Attached to the activity so the rendered views are on screen for the show report.
        activity.setContentView(root);

        AtomicInteger clicked = new AtomicInteger();
        assertEquals(1, load(activity, 700));
        assertTrue(NativeAdsFactory.isNativeLanrovoAd(700));
        // The loaded ad is showable before rendering; once renderAd uses it, canShow(700) turns
        // false, as asserted further down.
        assertTrue(AdManager.getInstance().canShow(700));

        NativeAdHolder holder = new NativeAdHolder.Builder(root)
                .setTitleId(R.id.native_title).setBodyId(R.id.native_description)
                .setCtaId(R.id.native_titleForAdButton).setIconId(R.id.native_icon)
                .setMediaId(R.id.native_coverImage).build();
        AdManager.getInstance().renderAd(holder, 700, new NativeAdsFactory.AdsListener() {
            @Override
            public void render() {
            }

            @Override
            public void onClicked() {
                clicked.incrementAndGet();
            }
        });
        // Runs 600 ms of main-looper time so posted rendering work completes before the view
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("House title", title.getText().toString());
        assertEquals("House text", body.getText().toString());
        assertEquals("Open", cta.getText().toString());
        assertEquals(1, media.getChildCount());
        assertFalse(AdManager.getInstance().canShow(700));

        AdServerFiles.waitFor(() -> requested("/track/show"));
        String show = null;
        // Keeps the last /track/show request recorded.
        for (String r : AdServerFiles.server.requests()) {
            if (r.startsWith("/track/show")) show = r;
        }
        assertNotNull(show);
        // No brace left means every macro in the show template was replaced; the suffix pins the
        // language and country values.
        assertFalse(show, show.contains("{"));
        assertTrue(show, show.endsWith("&l=en&c=US"));

        title.performClick();
        // The tap reaches the app as a started activity; peek polls without consuming it, so the
        // next line can read it.
        AdServerFiles.waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The data is landing.html under the server's base URL, the click.redirect target, not the
        // click URL itself.
        assertEquals(AdServerFiles.server.url() + "landing.html", opened.getDataString());
        assertEquals(1, clicked.get());
        assertTrue(requested("/track/click?l=en"));
    }

    /** A tap on a house ad's view after the ad was destroyed opens nothing. */
    @Test
    public void tapAfterTheHouseAdIsDestroyedOpensNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdServerFiles.initSdk(activity.getApplication());
        LinearLayout root = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(R.id.native_title);
        root.addView(title);
        activity.setContentView(root);

        // Slot 702 uses a copy of slot 700's house ad file; its load count is not checked here.
        load(activity, 702);
        // Only a title view is mapped and no listener is passed, so the tap's outcome is read only
        // from started activities.
        AdManager.getInstance().renderAd(new NativeAdHolder.Builder(root).setTitleId(R.id.native_title).build(), 702, null);
        NativeAdsFactory.destroyAd(702);

        title.performClick();
        // Idles 600 ms, so any delayed open would already have been started before the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
