// Stand-in shared by the AppLovin MAX interstitial and rewarded ads (no such class in the SDK).
// The stand-in network fills any ad unit id that does not contain "nofill" (those get error 204,
// "No Fill"). loadAd reports on the main thread; showAd plays the ad to its end and closes it:
// displayed (the impression), then for rewarded ads started, completed and rewarded, then hidden.
// showAd without a loaded ad reports a display failure (-23).
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public abstract class MaxFullscreenAd {
    final String adUnitId;
    final Handler handler = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    private MaxAd loaded;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.contains("nofill")) {
                loaded = null;
                if (listener != null) listener.onAdLoadFailed(adUnitId, error(204, "No Fill"));
            } else {
                loaded = () -> adUnitId;
                if (listener != null) listener.onAdLoaded(loaded);
            }
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        final MaxAd ad = loaded;
        loaded = null;
        handler.post(() -> {
            MaxAdListener l = listener;
            if (l == null) {
                return;
            }
            if (ad == null) {
                l.onAdDisplayFailed(() -> adUnitId, error(-23, "Ad not ready"));
                return;
            }
            l.onAdDisplayed(ad);
            if (l instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener r = (MaxRewardedAdListener) l;
                r.onRewardedVideoStarted(ad);
                r.onRewardedVideoCompleted(ad);
                r.onUserRewarded(ad, new MaxReward() {
                    public String getLabel() { return ""; }
                    public int getAmount() { return 0; }
                });
            }
            l.onAdHidden(ad);
        });
    }

    public void destroy() {
        loaded = null;
        listener = null;
    }

    static MaxError error(int code, String message) {
        return new MaxError() {
            public int getCode() { return code; }
            public String getMessage() { return message; }
            public String toString() { return "MaxError{code=" + code + ", message=" + message + "}"; }
        };
    }
}
