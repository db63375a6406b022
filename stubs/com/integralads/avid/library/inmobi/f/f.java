// Stand-in for the network check the app reaches in Integral Ad Science's AVID library
// (obfuscated there as f.f.a): true when the device has a connected network.
package com.integralads.avid.library.inmobi.f;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class f {
    public static boolean a(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
