/*
 * Maps a server-supplied channel id to the matching banner implementation and converts the shared
 * size type into that network's own size class. Both methods are synchronized on the class, so
 * creation and destruction through the factory never overlap.
 */
package com.cydelor.ad.bannerad;

import android.content.Context;

import com.cydelor.ad.AdConfig;
import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.utils.DebugUtil;

class BannerAdFactory {
    BannerAdFactory() {
    }

    static synchronized BannerAdBase create(Context context, AdItem.AdInfo adInfo, AdSize adSize) {
        BannerAdBase ad = null;
        switch (adInfo.channelId) {
            // The off channel logs the advertise key and returns null, so callers must handle a
            // null banner.
            case AdConfig.ADTYPE_OFF: {
                DebugUtil.logV("banner ad :%s is off ", new Object[]{adInfo.advertiseKey});
                return null;
            }
            case AdConfig.AD_CHANNEL_FACENOOK: {
                // A null adSize passes a null size, so the banner's loadAd reports a config error.
                ad = new BannerAdFacebook(context, adInfo.advertiseKey, adSize == null ? null : adSize.getFacebookAdSize(context));
                break;
            }
            case AdConfig.AD_CHANNEL_ADMOB: {
                ad = new BannerAdGoogle(context, adInfo.advertiseKey, adSize == null ? null : adSize.getGoogleAdSize());
                break;
            }
            case AdConfig.AD_CHANNEL_APPLOVIN: {
                ad = new BannerAdAppLovin(context, adInfo.advertiseKey, adSize == null ? null : adSize.getAppLovinAdSize());
                break;
            }
            // An unknown id is reported and asserted false; if the assert helper returns, ad is
            // still null and null is returned.
            default: {
                DebugUtil.reportError("Unknown banner ad channelId: %d", new Object[]{adInfo.channelId});
                DebugUtil.assertTrue(false);
            }
        }

        return ad;
    }

    /**
     * Null-tolerant wrapper that delegates to the banner's own destroy.
     */
    public static synchronized void destroy(BannerAdBase ad) {
        if (ad == null) {
            return;
        }

        ad.destroy();
    }
}
