/*
 * Starts CameraActivity with the ad SDK initialised against the test server and checks three
 * things in order. First, the app-open placeholder activity is launched. Second, the home native
 * banner fills from slot 599's copy of the house ad and reports a tap. Third, the gift box button
 * is visible and opens a dialog.
 */
package com.cydelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydelor.justshot.camera.ui.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenAdsTest {

    /**
     * The launcher opens the app-open ad's screen once the ad loads, shows the home banner's native
     * ad (slot 599), whose tap is reported to the ad server, and the gift box button (slot 600).
     */
    @Test
    public void launcherShowsTheOpenAdTheHomeBannerAndTheGiftBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdServerFiles.initSdk(app);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();

        // peek leaves the intent queued so the wait can poll it; getNextStartedActivity below then
        // removes it.
        AdServerFiles.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AdPlaceHolderActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        View banner = camera.findViewById(R.id.home_banner_ad);
        TextView title = banner.findViewById(R.id.native_title);
        // Waits for visibility and text together, so the asserted title comes from the loaded ad.
        AdServerFiles.waitFor(() -> banner.getVisibility() == View.VISIBLE && title.getText().length() > 0);
        assertEquals("House title", title.getText().toString());
        title.performClick();
        // The click template's LANGUAGE macro must arrive filled as en; the exact string match
        // would miss a request that still carries the macro.
        AdServerFiles.waitFor(() -> AdServerFiles.server.requests().contains("/track/click?l=en"));
        assertTrue(AdServerFiles.server.requests().contains("/track/click?l=en"));

        View gift = camera.findViewById(R.id.btn_giftbox);
        assertEquals(View.VISIBLE, gift.getVisibility());
        gift.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
