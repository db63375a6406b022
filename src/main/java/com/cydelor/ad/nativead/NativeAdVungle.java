/*
 * Wraps a Vungle placement as a NativeAdBase whose text and image getters all return null. The
 * SDK's load callback sets mLoaded, and the flag is cleared when playback ends, playback fails or
 * the ad is destroyed. isLoaded also asks the SDK whether the placement can play, and
 * registerViewForInteraction starts playback only when it can. Load, show, click and load-error
 * events reach the listener with this ad as the source.
 */
package com.cydelor.ad.nativead;

import android.content.Context;
import android.view.View;

import com.cydelor.ad.AdError;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/**
 * The Vungle channel (10). Vungle ads are full-screen videos with no text assets: the ad is
 * loaded for its placement and played when its views are registered.
 */
public class NativeAdVungle extends NativeAdBase {
    /**
     * True from a successful load until the video ends or fails, so one load serves one play.
     */
    private boolean mLoaded;

    public NativeAdVungle(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public void loadAd() {
        Vungle.loadAd(mPlacementId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                mLoaded = true;
                if (mAdListener != null) {
                    mAdListener.onLoaded(NativeAdVungle.this);
                }
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                if (mAdListener != null) {
                    // The Vungle exception's code and message become the AdError that the listener
                    // receives.
                    mAdListener.onError(new AdError(exception.getExceptionCode(), exception.getLocalizedMessage()));
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Both must hold: the SDK must still be able to play, and an ad already played needs a new
        // load.
        return mLoaded && Vungle.canPlayAd(mPlacementId);
    }

    @Override
    public void registerViewForInteraction(NativeAdHolder viewBinder) {
        // With no playable ad the call does nothing and fires no events.
        if (!isLoaded()) {
            return;
        }
        // The holder is not used; the ad plays through the SDK.
        Vungle.playAd(mPlacementId, null, new PlayAdCallback() {
            @Override
            public void onAdStart(String placementId) {
                if (mAdListener != null) {
                    mAdListener.onShow(NativeAdVungle.this);
                }
            }

            @Override
            public void onAdClick(String placementId) {
                if (mAdListener != null) {
                    mAdListener.onClicked(NativeAdVungle.this);
                }
            }

            @Override
            public void onAdEnd(String placementId) {
                // End of playback and playback errors both clear the flag, so isLoaded stays false
                // until the next load. Neither one reaches the listener.
                mLoaded = false;
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                mLoaded = false;
            }
        });
    }

    @Override
    public void destroy() {
        mLoaded = false;
        // Only local state is cleared; no Vungle call is made.
        mContext = null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getMainImageUrl() {
        return null;
    }

    @Override
    public View getMainImageView() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public View getPrivacyInfoView() {
        return null;
    }
}
