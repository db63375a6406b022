/*
 * A WebView with JavaScript enabled that renders an HTML string handed to it.
 */
package com.cydelor.ad.nativead;

import android.content.Context;
import android.webkit.WebView;

/**
 * Shows a web (JS tag) ad's HTML.
 */
public class WebAdContainer extends WebView {

    public WebAdContainer(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void loadContent(String html) {
        // The HTML is passed as data with null base and history URLs and is read as UTF-8.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
