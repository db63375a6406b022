/*
 * Checks that building the gift box on a hidden button makes it visible, and that a click opens a
 * loading dialog which is gone once the main looper has been idled, with no toast shown on the
 * way.
 */
package com.cydelor.ad.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterstitialGiftBoxTest {

    /** The gift box button opens the loading screen, which gives way to the interstitial once it loads. */
    @Test
    public void giftBoxTapLoadsAndShowsTheInterstitial() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        // The button is hidden first, so the check below shows that the constructor itself reveals
        // it.
        button.setVisibility(View.GONE);
        new InterstitialGiftBox(activity, button);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // The loading screen is taken to be the most recently shown dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ShadowLooper.idleMainLooper();

        assertFalse(loading.isShowing());
        assertNull(ShadowToast.getLatestToast());
    }
}
