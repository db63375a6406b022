package com.cydelor.common.utils;

import android.content.Context;

/**
 * The Umeng key and channel from the manifest meta-data UMENG_APPKEY and UMENG_CHANNEL.
 */
public class UmengUtils {

    public static String getAppKey(Context context) {
        return AppUtils.getMetaData(context, "UMENG_APPKEY", null);
    }

    public static String getChannel(Context context) {
        return AppUtils.getMetaData(context, "UMENG_CHANNEL", null);
    }
}
