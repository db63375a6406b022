// Stand-in for Facebook Audience Network's rewarded video (see FbAdBase for fill). show() plays it
// to the end: impression, completed, closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FbAdBase<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        handler.post(() -> {
            if (listener == null) return;
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        return true;
    }
}
