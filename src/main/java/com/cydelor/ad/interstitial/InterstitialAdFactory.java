/*
 * Builds the network-specific interstitial ad for a configured ad entry by switching on its
 * channel id, and destroys ads with a null check. Both static methods are synchronized on the
 * class, so they never run at the same time.
 */
package com.cydelor.ad.interstitial;

import android.content.Context;

import com.cydelor.ad.AdConfig;
import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.utils.DebugUtil;

public class InterstitialAdFactory {

    public static synchronized void destroy(BaseInterstitialAd ad) {

        if (ad == null) {
            return;
        }

        ad.destroy();
    }

    /**
     * Returns null when the entry is switched off or names an unknown channel. Facebook, AdMob and
     * Ufo ads receive the application context and the position, while Vungle, TT and AppLovin
     * receive the given context and no position.
     */
    public static synchronized BaseInterstitialAd make(Context context, AdItem.AdInfo adInfo, int position) {
        int channelId = adInfo.channelId;

        // channel 0 means the ad is switched off
        if (channelId == AdConfig.ADTYPE_OFF) {
            DebugUtil.logV("interstitial ad :%s is off ", adInfo.advertiseKey);
            return null;
        }

        BaseInterstitialAd ad = null;
        switch (channelId) {
            case AdConfig.AD_CHANNEL_FACENOOK: // Facebook
                ad = new InterstitialAdsFaceBook(context.getApplicationContext(), adInfo.advertiseKey, position);
                break;
            case AdConfig.AD_CHANNEL_ADMOB: // AdMob
                ad = new InterstitialAdsAdmob(context.getApplicationContext(), adInfo.advertiseKey, position);
                break;
            case AdConfig.AD_CHANNEL_LANROVO_V2: // Ufo
                ad = new InterstitialAdsUfo(context.getApplicationContext(), adInfo.advertiseKey, position);
                break;
            case AdConfig.AD_CHANNEL_VUNGLE: // Vungle
                ad = new InterstitialAdsVungle(context, adInfo.advertiseKey);
                break;
            case AdConfig.AD_CHANNEL_TTAD: // TT
                ad = new InterstitialAdsTTAd(context, adInfo.advertiseKey);
                break;
            case AdConfig.AD_CHANNEL_APPLOVIN: // AppLovin
                ad = new InterstitialAdsAppLovin(context,adInfo.advertiseKey);
                break;
            // An unknown channel is reported and asserted against, then yields null, as the off
            // case does.
            default:
                DebugUtil.reportError("Unknown Interstitial ad channelId: %d", channelId);
                DebugUtil.assertTrue(false);
                return null;
        }



        return ad;
    }


}
