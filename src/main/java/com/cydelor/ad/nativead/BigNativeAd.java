package com.cydelor.ad.nativead;

import com.cydelor.ad.BaseAd;

/**
 * A kind of native ad the plug-in ad cache tells apart.
 */
public abstract class BigNativeAd extends BaseAd {
}
