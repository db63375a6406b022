/*
 * Event names for tracking native ad preloading: show, success, fail and request names for the
 * splash, main and share native slots, plus channel and reason keys for home preloading and
 * start-app dialog reporting. PreLoadAdsFactory implements this interface, so it can use the names
 * unqualified.
 */
package com.cydelor.ad;

/**
 * 监控预加载相关状态
 */

public interface IPreLoadConstants {
    //开屏原生广告
    String SHOW_SPLASH_NATIVE_AD = "show_splash_native_ad";
    String SUCCESS_SPLASH_NATIVE_AD = "success_splash_native_ad";
    String FAIL_SPLASH_NATIVE_AD = "fail_splash_native_ad";
    String REQUEST_SPLASH_NATIVE_AD = "request_splash_native_ad";


    //主页原生广告
    String SHOW_MAIN_NATIVE_AD = "show_main_native_ad";
    String SUCCESS_MAIN_NATIVE_AD = "success_main_native_ad";
    String FAIL_MAIN_NATIVE_AD = "fail_main_native_ad";
    String REQUEST_MAIN_NATIVE_AD = "request_main_native_ad";

    //share 原生广告
    String SHOW_SHARE_NATIVE_AD = "show_shares_native_ad";
    String SUCCESS_SHARE_NATIVE_AD = "success_share_native_ad";
    String FAIL_SHARE_NATIVE_AD = "fail_share_native_ad";
    String REQUEST_SHARE_NATIVE_AD = "request_share_native_ad";

    //home 预加载相关上报
    String DESTROY_AD_CHANNEL = "destroy_ad_channel";
    String HOME_PRESENTER_CHANNEL = "home_presenter_channel";
    String ONCLICK_CHANNEL = "onclick_channel";
    String AD_CHANNEL = "request_channel";
    /**
     * Keys for reporting why a preload did not run, timed out or was requested.
     */
    String NOT_LOADED_REASON = "not_load_reason";
    String TIME_OUT_REASON = "time_load_reason";
    String REQUEST_REASON = "request_reason";

    //开屏弹窗
    String START_APP_DIALOG_CHANNEL = "start_app_dialog_channel";
    String USER_PRESENT_CHANNEL = "user_present_channel";
    String START_APP_CHANNEL = "start_app_channel";
}
