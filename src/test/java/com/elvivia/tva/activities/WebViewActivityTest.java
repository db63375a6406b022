/*
 * Checks that WebViewActivity loads the URL passed as webUrl into its WebView, turns on JavaScript
 * and adds a JavaScript interface named "Android". The shadow WebView records the last loaded URL
 * and the added interfaces instead of rendering.
 */
package com.elvivia.tva.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elvivia.tva.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** V7: the web screen loads the webUrl extra with JavaScript and the "Android" bridge. */
    @Test
    public void loadsWebUrlExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webUrl", "http://127.0.0.1:9/landing");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The shadow records loadUrl calls without fetching, so no server is needed.
        assertEquals("http://127.0.0.1:9/landing", shadowOf(webView).getLastLoadedUrl());
        assertEquals(true, webView.getSettings().getJavaScriptEnabled());
        assertEquals(true, shadowOf(webView).getJavascriptInterface("Android") != null);
    }
}
