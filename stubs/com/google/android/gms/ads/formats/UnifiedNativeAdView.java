// Stand-in for Google Mobile Ads' UnifiedNativeAdView (see NativeAdView).
package com.google.android.gms.ads.formats;

import android.content.Context;

public class UnifiedNativeAdView extends NativeAdView {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }
}
