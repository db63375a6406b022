package com.elderix.sdk.util;

import android.os.Bundle;

/**
 * Tells whether an Intent's extras carry an ad to show, as InterstitialAd.show puts it there
 * (the ad as PROFILE and its PLACEMENT).
 */
public class ExtrasChecker {
    public static boolean isSupported(Bundle extras) {
        return extras != null && extras.getString("PROFILE") != null && extras.containsKey("PLACEMENT");
    }
}
