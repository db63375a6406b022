// Stand-in for Facebook Audience Network's settings.
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    public static boolean isTestMode(Context context) {
        return true;
    }
}
