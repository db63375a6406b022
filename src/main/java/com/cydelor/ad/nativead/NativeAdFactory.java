package com.cydelor.ad.nativead;

import android.content.Context;

import com.cydelor.ad.AdConfig;
import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.utils.DebugUtil;

/**
 * Maps the channelId of an ad info to a native ad implementation.
 */
public class NativeAdFactory {

    /**
     * Creates the native ad for the channel of the given ad info, or null if the
     * channel is off or unknown.
     */
    public synchronized static NativeAdBase make(final Context context, AdItem.AdInfo info, int slotId) {
        NativeAdBase nativeAd;
        // Only Facebook, Lanrovo and Mediate get the slot id. Lanrovo and LanrovoDCM get the whole
        // AdInfo rather than only its key.
        switch (info.channelId) {
            case AdConfig.AD_CHANNEL_VUNGLE: {
                nativeAd = new NativeAdVungle(context, info.advertiseKey);
                break;
            }
            case AdConfig.AD_CHANNEL_FACENOOK: {
                nativeAd = new NativeAdFacebook(context, info.advertiseKey, slotId);
                break;
            }
            case AdConfig.AD_CHANNEL_LANROVO_V2: {
                nativeAd = new NativeAdLanrovo(context, info, slotId);
                break;
            }
            case AdConfig.AD_CHANNEL_ADMOB: {
                nativeAd = new NativeAdMediate(context, info.advertiseKey, slotId);
                break;
            }
            case AdConfig.AD_CHANNEL_TTAD: {
                nativeAd = new NativeAdTTAd(context, info.advertiseKey);
                break;
            }
            case AdConfig.AD_CHANNEL_LANROVO_DCM: {
                nativeAd = new NativeAdLanrovoDCM(context, info);
                break;
            }
            // Channel 0 means switched off. It is logged and returns null, the same as an unknown
            // id.
            case AdConfig.ADTYPE_OFF: {
                DebugUtil.logV("native ad :%s is off ", info.advertiseKey);
                return null;
            }
            default: {
                // An unknown id is reported and asserted, and callers get null.
                DebugUtil.reportError("Unknown native ad channelId: %d", info.channelId);
                DebugUtil.assertTrue(false);
                return null;
            }
        }
        return nativeAd;
    }

    /**
     * Destroys the given native ad, if any.
     */
    public synchronized static void destroy(NativeAdBase adBase) {
        if (adBase == null) {
            return;
        }
        adBase.destroy();
    }
}
