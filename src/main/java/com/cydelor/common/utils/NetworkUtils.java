package com.cydelor.common.utils;

import com.cydelor.common.push.pushCore.PushManager;

public class NetworkUtils {

    public static boolean isDebug() {
        return Preconditions.isDebug();
    }

    public static boolean isDebugMode() {
        return Preconditions.isDebug();
    }

    /**
     * Connectivity seen through the push context (PushManager.mContext).
     */
    public static boolean isConnected() {
        return ConnectivityUtil.isNetworkAvailable(PushManager.mContext);
    }
}
