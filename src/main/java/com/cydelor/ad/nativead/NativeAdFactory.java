package com.cydelor.ad.nativead;

import android.content.Context;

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
            case 10: {
                nativeAd = new NativeAdVungle(context, info.advertiseKey);
                break;
            }
            case 1: {
                nativeAd = new NativeAdFacebook(context, info.advertiseKey, slotId);
                break;
            }
            case 14: {
                nativeAd = new NativeAdLanrovo(context, info, slotId);
                break;
            }
            case 3: {
                nativeAd = new NativeAdMediate(context, info.advertiseKey, slotId);
                break;
            }
            case 20: {
                nativeAd = new NativeAdTTAd(context, info.advertiseKey);
                break;
            }
            case 13: {
                nativeAd = new NativeAdLanrovoDCM(context, info);
                break;
            }
            // Channel 0 means switched off. It is logged and returns null, the same as an unknown
            // id.
            case 0: {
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
