/*
 * Slot ids for the app's ad placements, plus a Google ad id string, a preference key prefix and a
 * one-hour span.
 */
package com.cydelor.ad;

public class AdPostion {
    /**
     * These three ids are non-final statics, so other code can reassign them at runtime, unlike
     * the final ids below.
     */
    public static int MAIN_INTERSTITIAL_AD =640; //首页
    public static int MV_SAVE_INTERSTITIAL_AD =641; //保存页面
    public static int RESOURCE_VIDEO_AD =642; //资源视频
    public static final int GALLERYACT_TOP_BANNER = 643;         //  相册页面顶部的Banner广告位
    public static final int GIFT_VIDEO_ADS = 644;         //  领取礼品的Video广告
    public static final int HOME_PAGE_ADS = 645;         //  首页的广告位
    public static final int MAKE_VIDEO_ADS = 646;         //  制作视频的广告位
    public static String AD_ID_GOOGLE = "ca-app-pub-0000000000000000~0000000000";
    public static final String KEY_COMMIT_LOAD_AD_TIMES= "key_app_load_ad_time_";
    /**
     * 1 * 60 * 60 * 1000 = 3600000 ms, one hour.
     */
    public static final long COMMIT_OPEN_HOUR_1 = 1*60*60*1000;

}
