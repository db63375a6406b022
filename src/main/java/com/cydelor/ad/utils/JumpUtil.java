/*
 * Opens an ad's target address, chosen by its prefix: web addresses go to a browser, "market"
 * addresses to an app store, "activity:" entries to an in-app activity by class name, and anything
 * else to whatever app handles a plain VIEW intent. Every path uses FLAG_ACTIVITY_NEW_TASK so a
 * non-Activity context can start it. A missing handler gives a toast for browser and market, and
 * only a log entry for activity and generic targets.
 */
package com.cydelor.ad.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cydelor.R;

/**
 * 广告跳转逻辑，根据跳转的 native Uri 跳转不同的第三方应该页面，http，某应用 Activity 等
 */

public class JumpUtil {
    /**
     * 跳转到 uri 链接
     */
    public static void jump(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // The prefix checks run in order, so an http address that contains "activity:" still opens
        // in the browser.
        if (uri.startsWith("http:") || uri.startsWith("https:") || uri.startsWith("www")) {
            openHttp(context, uri);
        } else if (uri.startsWith("market")) {
            openAppMarket(context, uri);
        } else if (uri.contains("activity:")) {
            // Every "activity:" occurrence is removed and the rest is taken as a fully qualified
            // class name in this package.
            openActivity(context, uri.replace("activity:", ""));
        } else {
            openPage(context, uri);
        }
    }

    private static void openActivity(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            Intent intent = new Intent();
            // uri 为 Activity 的完整类名
            intent.setClassName(context, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            DebugUtil.logV("Activity Not Found Exception uri : %s", uri);
            ex.printStackTrace();
        }
    }

    /**
     * 打开 开发者应用市场地址
     *
     * @param context  上下文
     * @param uriPkg 应用市场 uri
     */
    public static void openAppMarket(Context context, String uriPkg) {
        if (TextUtils.isEmpty(uriPkg)) {
            return;
        }
        Uri uri = Uri.parse(uriPkg);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // A missing store app gives a toast instead of a crash.
            Toast.makeText(context, R.string.text_not_installed_market_app, Toast.LENGTH_SHORT).show();
        }
    }

    // 用外部浏览器打开网页
    public static void openHttp(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("www")) {
            // Bare "www" addresses get an https scheme so that Uri.parse yields an address a
            // browser will accept.
            url = "https://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, R.string.text_not_installed_browser_app, Toast.LENGTH_SHORT).show();
        }
    }

    private static void openPage(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            // Fallback for custom schemes; when no app handles the intent, the failure is only
            // logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            DebugUtil.logV("Activity Not Found Exception uri : %s", uri);
            ex.printStackTrace();
        }
    }
}
