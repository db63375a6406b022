/*
 * Checks WebViewActivity. Given a URL in the mUrlPath extra, it places a WebView as the content
 * root's first child and loads that URL, and back with no page history finishes the screen. With
 * no URL at all, it finishes during setup.
 */
package com.torrobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** Job 24 / E6: the ad-icon page opens in the SDK's web screen; back with no history closes it. */
    @Test
    public void showsUrlAndClosesOnBack() {
        // Robolectric's WebView only records the URL it is given, so this loopback address is
        // never contacted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("mUrlPath", "https://127.0.0.1:9/about-ads");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals("https://127.0.0.1:9/about-ads", shadowOf(webView).getLastLoadedUrl());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutUrl() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)).setup().get();
        // isFinishing is already true once setup returns, so the screen gives up during its own
        // start when the extra is missing.
        assertTrue(activity.isFinishing());
    }
}
