// Stand-in for a Pangle feed ad: a large-image ad with no video view.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTFeedAd extends TTNativeAd {
    public View getAdView() {
        return null;
    }
}
