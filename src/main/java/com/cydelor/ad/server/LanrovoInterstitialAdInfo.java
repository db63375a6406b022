package com.cydelor.ad.server;

/**
 * A house interstitial ad as cached by CommonUtil.
 */
public class LanrovoInterstitialAdInfo {
    public String adBigImg;
    public String adHref;
    public String[] showUrls;
    public String[] clickUrls;
}
