package com.cydelor.ad.server;

/**
 * Describes a loaded ad (BaseAd.getAdInfo).
 */
public class SimpleAdInfo {
    public int channelId;
    public String advertiseKey;
}
