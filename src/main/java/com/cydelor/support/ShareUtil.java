/*
 * Shares the setting_share_app_text string, followed on a new line by a share link whose path ends
 * in the device language and a target symbol, through plain-text ACTION_SEND intents. shareToApp
 * sends to one installed app by package and shows a toast when it cannot; the other methods open
 * the system chooser through startActivityForResult.
 */
package com.cydelor.support;

import android.app.Activity;
import android.content.Intent;

import com.lanrovo.detect.R;
import com.cydelor.common.utils.PackageUtil;
import com.cydelor.common.utils.ToastUtil;
import com.cydelor.justshot.share.ShareItemAdapter;

import java.util.Locale;

/**
 * 分享操作工具类
 */
public class ShareUtil {

    /**
     * 分享到更多应用
     *
     * @param ctx         上下文
     */
    public static void shareToMore(Activity ctx, String shareText) {
        String shareTxt = ctx.getString(R.string.setting_share_app_text) + "\n";
        // Example: with the device language "en" the link ends in "en/MORE".
        shareTxt += "http://share.example/act/share/" + Locale.getDefault().getLanguage() + "/" + "MORE";
        startShareChooser(ctx, shareTxt, shareText);
    }

    /**
     * 分享到具体应用
     *
     * @param ctx       上下文
     * @param shareItem 要分享到应用
     * @return 是否跳转
     */
    public static boolean shareToApp(Activity ctx, ShareItemAdapter.ShareItem shareItem) {
        String shareTxt = ctx.getString(R.string.setting_share_app_text) + "\n";
        shareTxt += "http://share.example/act/share/";

        String pkgName = "";
        String symbolStr = "MORE";
        int alertTxt = R.string.network_error;
        // Each target sets its package, link symbol and not-installed message; any other item
        // keeps an empty package, "MORE" and the network error message.
        switch (shareItem) {
            case WHATSAPP:
                pkgName = "com.whatsapp";
                symbolStr = "WHATSAPP";
                alertTxt = R.string.whatsapp_notinstall_alert;
                break;
            case INSTAGRAM:
                pkgName = "com.instagram.android";
                symbolStr = "INSTAGRAM";
                alertTxt = R.string.instagram_notinstall_alert;
                break;
            case FACEBOOK:
                pkgName = "com.facebook.katana";
                symbolStr = "FACEBOOK";
                alertTxt = R.string.facebook_notinstall_alert;
                break;
            case FB_MESSAGE:
                pkgName = "com.facebook.orca";
                symbolStr = "FBMESSENGER";
                alertTxt = R.string.messenger_notinstall_alert;
                break;
            case WECHAT:
                pkgName = "com.tencent.mm";
                symbolStr = "WECHAT";
                alertTxt = R.string.wechat_notinstall_alert;
                break;
            case TWITTER:
                pkgName = "com.twitter.android";
                symbolStr = "TWITTER";
                alertTxt = R.string.twitter_notinstall_alert;
                break;
            default:
                break;
        }
        // Example: FACEBOOK on a device set to "fr" ends the link with "fr/FACEBOOK".
        shareTxt += Locale.getDefault().getLanguage() + "/" + symbolStr;
        // Returns false after a toast when the package is not installed, before any intent is
        // built.
        if (!PackageUtil.isAppInstalled(ctx, pkgName)) {
            ToastUtil.show(ctx, ctx.getString(alertTxt));
            return false;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
        shareIntent.setPackage(pkgName);
        // Checked first because startActivity throws ActivityNotFoundException when no activity in
        // that package accepts the intent.
        if (shareIntent.resolveActivity(ctx.getPackageManager()) == null) {
            ToastUtil.show(ctx, ctx.getString(alertTxt));
            return false;
        }

        ctx.startActivity(shareIntent);
        return true;
    }

    public static void shareText(Activity ctx, String shareText){
        // Sends the given text unchanged, with no link added and no package restriction.
        startShareChooser(ctx, shareText, null);
    }

    /**
     * 启动分享界面
     *
     * @param activity activity
     * @param shareTxt 文本
     * @param pkg 包
     */
    public static void startShareChooser(Activity activity, String shareTxt, String pkg) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
        // A null package leaves every matching app in the chooser; a non-null one limits the
        // intent to that package.
        if (pkg != null) {
            shareIntent.setPackage(pkg);
        }
        // Uses request code 100, so the activity's onActivityResult gets the chooser's result
        // under that code.
        activity.startActivityForResult(Intent
                        .createChooser(shareIntent, activity.getResources().getText(R.string.share_send_to)),
                100);
    }
}
