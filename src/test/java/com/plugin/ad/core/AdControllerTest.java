package com.plugin.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.ad.AdSdk;
import com.cydelor.ad.AdServerFilesAccess;
import com.cydelor.ad.nativead.NativeAdHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /**
     * The plug-in screens' ads: a slot's native ad is shown into their holder on screen once loaded
     * (its answer comes on the main thread, as on a device, so it can bind the views) and a tap on
     * it ends the screen's ad; an interstitial loaded for a slot is shown when asked to force it,
     * which starts the slot's quiet period.
     */
    @Test
    public void pluginNativeAndInterstitialAdsLoadAndShow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdServerFilesAccess.initSdk(activity.getApplication());

        LinearLayout root = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(R.id.native_title);
        root.addView(title);
        activity.setContentView(root);
        NativeAdHolder holder = new NativeAdHolder.Builder(root).setTitleId(R.id.native_title).build();
        AtomicInteger shown = new AtomicInteger();
        AtomicInteger finished = new AtomicInteger();
        AdController.getInstance().loadNativeAd(activity, holder, new NativeAdCache.LoadCallback() {
            @Override
            public void onShowStart() {
                shown.incrementAndGet();
            }

            @Override
            public void onFinish() {
                finished.incrementAndGet();
            }
        }, 702);
        AdServerFilesAccess.waitFor(() -> shown.get() > 0 && "House title".contentEquals(title.getText()));
        assertEquals(1, shown.get());
        assertTrue(NativeAdCache.isDisplayed(702));
        title.performClick();
        assertEquals(1, finished.get());

        assertTrue(AdSdk.getInstance().getmAdConfig().isShowAdByConfig(activity, 640));
        AdController.getInstance().loadInterstitial(activity, 640, false);
        AdServerFilesAccess.waitFor(() -> false);
        AdController.getInstance().loadInterstitial(activity, 640, true);
        AdServerFilesAccess.waitFor(() -> !AdSdk.getInstance().getmAdConfig().isShowAdByConfig(activity, 640));
        assertFalse(AdSdk.getInstance().getmAdConfig().isShowAdByConfig(activity, 640));
    }
}
