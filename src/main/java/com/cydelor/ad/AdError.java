/*
 * Ad failure reasons as a numeric code and a message, kept in shared static instances.
 * UNKNOWN_TYPE_OR_OFF and AD_KEY_IS_WRONG both use code 3, so only the message tells them apart.
 */
package com.cydelor.ad;

import java.util.Locale;

public class AdError {
    public static  AdError NO_FILL = new AdError(1, "No fill.");// 无服务可用
    public static  AdError CONFIG_ERROR = new AdError(2, "Ad Config error."); //广告配置问题
    public static  AdError UNKNOWN_TYPE_OR_OFF = new AdError(3, "Unknown AD channelId or ad off."); //广告渠道未知或广告关闭
    public static  AdError AD_KEY_IS_WRONG = new AdError(3, "AdvertiseKey is wrong."); //广告Key错误
    public static  AdError ON_SHOW_PERIOD_WRONG = new AdError(4, "show period is wrong.");//被延迟展示频率起作用了

    public static  AdError ON_NETWORK_WRONG = new AdError(5, "network is wrong.");// 网络原因
    private int mCode = -1;
    private String mMsg = "Unknown";

    public AdError(int errorCode, String message) {
        mCode = errorCode;
        mMsg = message;
    }

    /**
     * Locale.US keeps the digits ASCII; NO_FILL prints "Ad Error: 1: No fill.".
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "Ad Error: %d: %s", mCode, mMsg);
    }
}
