package com.cydelor.common.utils;

import android.content.Context;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityUtil.isNetworkAvailable(context);
    }
}
