package com.cydelor.ad.nativead;

import android.content.Context;

import com.cydelor.ad.server.AdItem;

/**
 * The house JS-tag channel (13): a HouseJsTagNativeAd, reported as this ad.
 */
public class NativeAdLanrovoDCM extends NativeAdLanrovo {

    public NativeAdLanrovoDCM(Context context, AdItem.AdInfo info) {
        super(context, info, new HouseJsTagNativeAd(context, info));
    }
}
