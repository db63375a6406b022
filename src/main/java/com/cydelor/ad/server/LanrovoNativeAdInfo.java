package com.cydelor.ad.server;

/**
 * A house native ad as the house-ad server returns it. adType 2 is a web (JS tag) ad whose
 * adContent is HTML; the tracking URLs may hold the {DEVICE_ID}, {LANGUAGE} and {COUNTRY_CODE}
 * macros.
 */
public class LanrovoNativeAdInfo {
    public String adTitle;
    public String adContent;
    public String adButton;
    public String adSmallImg;
    public String adBigImg;
    public String adHref;
    public int adType;
    public String[] showUrls;
    public String[] clickUrls;
}
