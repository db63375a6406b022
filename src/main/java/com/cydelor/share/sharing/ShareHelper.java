/*
 * Shares one saved file from an Activity to a chosen social app. The constructor fixes the file's
 * path, content Uri and MIME type. shareTo checks that the file exists and is non-empty, that the
 * network is up and that the Uri is set, then dispatches on an integer id to a per-app routine and
 * logs the chosen target name. Most routines send an ACTION_SEND intent carrying the Uri to the
 * app's package, or show a toast when that app is missing. The WeChat routines use a lazily
 * created SDK handle: still images go through the SDK, and videos or GIFs go to a WeChat activity.
 */
package com.cydelor.share.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.cydelor.common.push.pushCore.PushManager;
import com.cydelor.common.utils.NetworkUtil;
import com.cydelor.common.utils.PackageUtil;
import com.cydelor.common.utils.ToastUtil;
import com.cydelor.support.AppUtils;
import com.cydelor.eventlog.EventReporter;
import com.cydelor.share.R;

import java.io.File;
import java.util.HashMap;

/**
 * Share helper
 */
public class ShareHelper {

    private Activity activity;
    private IWXAPI wxApi;
    /**
     * filePath is used for the existence check, the GIF suffix check and bitmap decoding, while
     * fileUri is what every intent actually carries.
     */
    private String filePath;
    private String mimeType;
    private Uri fileUri;

    public ShareHelper(Activity activity, String shareFilePath,
                       Uri shareFileUri, String shareMimeType) {
        this.activity = activity;
        filePath = shareFilePath;
        fileUri = shareFileUri;
        mimeType = shareMimeType;
    }

    /**
     * Creates the handle once on first use from the application context held by PushManager and
     * registers the app id on it. Later calls return the same instance.
     */
    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(PushManager.mContext,
                    "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return wxApi;
    }

    /**
     * WeChat counts as usable only when the app is installed and reports support for the SDK API.
     * Both checks go through the cached handle.
     */
    private boolean isWxAvailable() {
        return getWxApi().isWXAppInstalled() && getWxApi().isWXAppSupportAPI();
    }

    /**
     * 
     * @param socialsId id of the target social platform
     */
    public void shareTo(int socialsId) {
        // A null path, a missing file or a zero-length file each show the same load-failed toast
        // and return before any dispatch or logging.
        if (filePath == null) {
            ToastUtil.showShortToast(activity, R.string.edt_tst_load_failed);
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtil.showShortToast(activity, R.string.edt_tst_load_failed);
            return;
        } else {
            if (file.length() <= 0) {
                ToastUtil.showShortToast(activity, R.string.edt_tst_load_failed);
                return;
            }
        }

        // The network and Uri check comes before dispatch, so nothing is shared offline, even for
        // targets that only pass along the local Uri. prepareShareSdk runs before every dispatch,
        // including an unrecognised id.
        if (NetworkUtil.isNetworkAvailable(activity) && fileUri != null) {
            prepareShareSdk();
            String shareName = "";
            // An id outside the listed cases falls to default, so nothing is shared but the event
            // is still logged with an empty share_name.
            switch (socialsId) {
                case 65538:
                    shareName = "WECHAT";
                    shareToWeChat();
                    break;
                case 65539:
                    shareName = "WECHATGP";
                    shareToWeChatMoments();
                    break;
                case 65544:
                    shareName = "FACEBOOK";
                    shareToFacebook();
                    break;
                case 65545:
                    shareName = "TWITTER";
                    shareToTwitter();
                    break;
                case 65556:
                    shareName = "FBMESSENGER";
                    shareToMessenger();
                    break;
                case 65554:
                    shareName = "INSTAGRAM";
                    shareToInstagram();
                    break;
                case 65552:
                    shareName = "MORE";
                    shareToMore();
                    break;
                case 65557:
                    shareName = "WHATSAPP";
                    shareToWhatsApp();
                    break;
                case 65555:
                    shareName = "PINTEREST";
                    shareToPinterest();
                    break;
                case 65558:
                    shareName = "SNAPCHAT";
                    shareToSnapchat();
                    break;
                case 65559:
                    shareName = "LINE";
                    shareToLine();
                    break;
                default:
                    break;
            }
            // Logging happens after the routine returns, whether or not the target app was
            // installed, so the event counts taps rather than completed shares.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("share_name", shareName);
            EventReporter.logEventWithParams(activity.getApplicationContext(),
                    "share_share_detail_click", params);
        } else {
            ToastUtil.showShortToast(activity.getApplicationContext(), R.string.common_network_error);
        }
    }

    /**
     * Appends the current time in milliseconds, so "img" at millis 1700 gives "img1700". Null
     * gives just the digits. Two calls in the same millisecond return the same string.
     */
    public static String appendTimestamp(String msg) {
        if (msg == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return msg + System.currentTimeMillis();
        }
    }

    private void prepareShareSdk() {
        AppUtils.incrementAdjustCount();
    }

    /**
     * Checks that the package is installed, then that some activity in it accepts the intent.
     * Either failure shows the same not-installed toast, so startActivity is reached only when it
     * can resolve.
     */
    private void shareToFacebook() {
        if (PackageUtil.isAppInstalled(activity, "com.facebook.katana")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);

            intent.putExtra(Intent.EXTRA_TEXT, ""
                    + "#Sweet Snap");
            intent.setPackage("com.facebook.katana");

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                ToastUtil.showShortToast(activity,
                        activity.getString(R.string.facebook_notinstall_alert));
            }
        } else {
            ToastUtil.showShortToast(activity,
                    activity.getString(R.string.facebook_notinstall_alert));
        }
    }

    /**
     * Follows the install-then-resolve pattern of shareToFacebook, with Instagram's package and
     * toast.
     */
    private void shareToInstagram() {
        if (PackageUtil.isAppInstalled(activity, "com.instagram.android")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);

            intent.putExtra(Intent.EXTRA_TEXT, ""
                    + "#Sweet Snap");
            intent.setPackage("com.instagram.android");

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                ToastUtil.showShortToast(activity,
                        activity.getString(R.string.instagram_notinstall_alert));
            }
        } else {
            ToastUtil.showShortToast(activity,
                    activity.getString(R.string.instagram_notinstall_alert));
        }
    }

    /**
     * Opens the system chooser for any app handling ACTION_SEND with this MIME type. There is no
     * install check and no text extra.
     */
    private void shareToMore() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        activity.startActivity(Intent.createChooser(intent,
                activity.getResources().getText(R.string.share_send_to)));
    }

    /**
     * Follows the install-then-resolve pattern of shareToFacebook, with Twitter's package and
     * toast.
     */
    private void shareToTwitter() {
        if (PackageUtil.isAppInstalled(activity, "com.twitter.android")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);

            intent.putExtra(Intent.EXTRA_TEXT, ""
                    + "#Sweet Snap");
            intent.setPackage("com.twitter.android");

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                ToastUtil.showShortToast(activity,
                        activity.getString(R.string.twitter_notinstall_alert));
            }
        } else {
            ToastUtil.showShortToast(activity,
                    activity.getString(R.string.twitter_notinstall_alert));
        }
    }

    private void shareToWeChat() {
        if (isWxAvailable()) {
            if ("video/*".equals(mimeType)) {
                startWeChatActivity(false, "video/*");
            } else if (filePath != null && filePath.endsWith("gif")) { // gif
                startWeChatActivity(false, "image/*");
            } else {
                sendImageToWeChat(false);
            }
        } else {
            ToastUtil.showShortToast(activity,
                    activity.getString(R.string.wechat_notinstall_alert));
        }
    }

    /**
     * Opens WeChat's share screen directly by component name: the timeline screen when isTimeline
     * is true, the image screen for a chat otherwise. The given type is set and the Uri is passed
     * as a stream.
     */
    private void startWeChatActivity(boolean isTimeline, String type) {
        Intent intent = new Intent();
        ComponentName comp;
        if (isTimeline) {
            comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        } else {
            comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareImgUI");
        }
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        activity.startActivity(intent);
    }

    /**
     * Decodes the whole file into a Bitmap for the message body and makes a filtered 150x150 copy
     * for the thumbnail, without keeping the aspect ratio. The transaction tag is "img" plus the
     * current millis, and isTimeline picks the timeline scene over a one-to-one chat.
     */
    private void sendImageToWeChat(boolean isTimeline) {
        Bitmap rawImage = BitmapFactory.decodeFile(filePath);
        Bitmap thumb = Bitmap.createScaledBitmap(rawImage, 150, 150, true);

        WXImageObject imageObject = new WXImageObject(rawImage);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("img");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getWxApi().sendReq(req);
    }

    /**
     * Works like shareToWeChat but passes true for isTimeline throughout, so every case targets
     * Moments. Unlike the other per-app routines it is public.
     */
    public void shareToWeChatMoments() {
        if (isWxAvailable()) {
            if ("video/*".equals(mimeType)) {
                startWeChatActivity(true, "video/*");
            } else if (filePath != null && filePath.endsWith("gif")) {// gif
                startWeChatActivity(true, "image/*");
            } else {
                sendImageToWeChat(true);
            }
        } else {
            ToastUtil.showShortToast(activity,
                    activity.getString(R.string.wechat_notinstall_alert));
        }
    }

    /**
     * Unlike shareToFacebook, if the package is installed but nothing resolves the intent, this
     * routine does nothing and shows no toast.
     */
    private void shareToMessenger() {
        if (PackageUtil.isAppInstalled(activity, "com.facebook.orca")) {

            Intent intent = new Intent();
            intent.setPackage("com.facebook.orca");
            intent.setAction(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);

            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } else {
            ToastUtil.showShortToast(activity,
                    activity.getString(R.string.messenger_notinstall_alert));
        }
    }

    /**
     * There is no resolve check here. If the installed package has no matching activity, the
     * ActivityNotFoundException is caught and only its stack trace is printed.
     */
    private void shareToWhatsApp() { // 分享WhatAPP
        if (PackageUtil.isAppInstalled(activity, "com.whatsapp")) {
            try {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_SEND);
                it.setType(mimeType);
                it.putExtra(Intent.EXTRA_STREAM, fileUri);

                it.putExtra(Intent.EXTRA_TEXT, ""
                        + "#Sweet Snap");

                it.setPackage("com.whatsapp");
                activity.startActivity(it);
            } catch (ActivityNotFoundException unf) {
                unf.printStackTrace();
            }
        } else {
            ToastUtil.showShortToast(activity,
                    activity.getString(R.string.whatsapp_notinstall_alert));
        }
    }

    private void shareToPinterest() { // 分享Pinterest
        if (PackageUtil.isAppInstalled(activity, "com.pinterest")) {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_SEND);
            it.setType("image/*");
            it.putExtra(Intent.EXTRA_STREAM, fileUri);
            it.setPackage("com.pinterest");
            activity.startActivity(it);
        } else {
            ToastUtil.showShortToast(activity,
                    activity.getString(R.string.pinterest_notinstall_alert));
        }
    }

    private void shareToSnapchat() { // 分享Snapchat
        if (PackageUtil.isAppInstalled(activity, "com.snapchat.android")) {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_SEND);
            it.setType("image/*");
            it.putExtra(Intent.EXTRA_STREAM, fileUri);
            it.setPackage("com.snapchat.android");
            activity.startActivity(it);
        } else {
            ToastUtil.showShortToast(activity,
                    activity.getString(R.string.snapchat_notinstall_alert));
        }
    }

    private void shareToLine() { // 分享Line

        if (PackageUtil.isAppInstalled(activity, "jp.naver.line.android")) {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_SEND);
            it.setType("image/*");
            it.putExtra(Intent.EXTRA_STREAM, fileUri);
            it.setPackage("jp.naver.line.android");
            activity.startActivity(it);
        } else {
            ToastUtil.showShortToast(activity, activity.getString(R.string.line_notinstall_alert));
        }
    }
}
