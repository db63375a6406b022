package com.cydelor.ad.utils;

import android.content.Context;

import java.io.File;

/**
 * Constants of the ad SDK.
 */
public class AdConstant {

    /**
     * Cache files of the server's ad list and switches, under the app's files dir once init has
     * run.
     */
    public static class Cache {
        public static String FILE_AD_CONFIG;
        public static String FILE_AD_SWITCH;

        public static void init(Context context) {
            File dir = new File(context.getFilesDir(), "ad_cache");
            dir.mkdirs();
            FILE_AD_CONFIG = new File(dir, "ad_config.json").getAbsolutePath();
            FILE_AD_SWITCH = new File(dir, "ad_switch.json").getAbsolutePath();
        }
    }
}
