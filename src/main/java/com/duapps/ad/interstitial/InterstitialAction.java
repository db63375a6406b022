package com.duapps.ad.interstitial;

/**
 * Local broadcasts between an interstitial and its screen; the action names carry the placement
 * id, so each InterstitialAd hears only its own screen.
 */
public enum InterstitialAction {
    INTERSTITIAL_AD_PRESENT, INTERSTITIAL_AD_DISMISSED;

    public String getAction(int pid) {
        return "com.duapps.ad.interstitial." + name() + "." + pid;
    }
}
