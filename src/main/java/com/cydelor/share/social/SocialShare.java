/*
 * Shares one image file with a chosen social app through Android ACTION_SEND intents. share first
 * checks that the image file exists and is not empty, then requires a network connection and a
 * non-null uri. It then increments a counter, picks one of the per-app helpers from an integer
 * code, and logs analytics events under the chosen name. Each app helper checks that its package
 * is installed and builds a send intent limited to that package, carrying the stored uri. Most
 * helpers show a toast when the app cannot be used. The activity, path, uri and MIME type are
 * fixed at construction.
 */
package com.cydelor.share.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cydelor.app.AppPrefs;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.utils.ConnectivityUtil;
import com.cydelor.common.utils.PackageUtils;
import com.cydelor.common.utils.ToastUtils;
import com.cydelor.share.R;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * imagePath is used only for the existence check in share, while imageUri is the value put into
 * every intent.
 */
public class SocialShare {
    private Activity activity;
    private String imagePath;
    private Uri imageUri;
    private String mimeType;

    public SocialShare(Activity activity, String imagePath, Uri imageUri, String mimeType) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.imageUri = imageUri;
        this.mimeType = mimeType;
    }

    /**
     * The same not-installed toast appears in two cases: when the package is missing, and when it
     * is installed but no activity in it accepts this send intent.
     */
    private void shareToFacebook() {
        if (PackageUtils.isAppInstalled(activity, "com.facebook.katana")) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "" + "#Sweet Snap");
            shareIntent.setPackage("com.facebook.katana");

            // Checking resolveActivity first keeps startActivity from throwing
            // ActivityNotFoundException when the installed app has no matching activity for the
            // type.
            if(shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(shareIntent);
            } else {
                ToastUtils.showText(activity, activity.getString(R.string.facebook_notinstall_alert));
            }
        } else {
            ToastUtils.showText(activity, activity.getString(R.string.facebook_notinstall_alert));
        }
    }

    /**
     * Unlike the other helpers, this adds no text extra and shows no toast when the app is
     * installed but nothing resolves, so nothing visible happens in that case.
     */
    private void shareToMessenger() {
        if (PackageUtils.isAppInstalled(activity, "com.facebook.orca")) {
            Intent shareIntent = new Intent();
            shareIntent.setPackage("com.facebook.orca");
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

            if(shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(shareIntent);
            }
        } else {
            ToastUtils.showText(activity, activity.getString(R.string.messenger_notinstall_alert));
        }
    }

    private void shareToInstagram() {
        if (PackageUtils.isAppInstalled(activity, "com.instagram.android")) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "" + "#Sweet Snap");
            shareIntent.setPackage("com.instagram.android");

            if(shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(shareIntent);
            } else {
                ToastUtils.showText(activity, activity.getString(R.string.instagram_notinstall_alert));
            }
        } else {
            ToastUtils.showText(activity, activity.getString(R.string.instagram_notinstall_alert));
        }
    }

    private void shareToLine() {
        if (PackageUtils.isAppInstalled(activity, "jp.naver.line.android")) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setPackage("jp.naver.line.android");
            if(shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(shareIntent);
            } else {
                ToastUtils.showText(activity, activity.getString(R.string.line_notinstall_alert));
            }
        } else {
            ToastUtils.showText(activity, activity.getString(R.string.line_notinstall_alert));
        }
    }

    /**
     * Sets no package, so the system chooser lists every app that accepts the type. No install
     * check or toast applies here.
     */
    private void shareMore() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                    imageUri);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getText(
                    R.string.share_send_to)));
    }

    private void shareToPinterest() {
        if (PackageUtils.isAppInstalled(activity, "com.pinterest")) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setPackage("com.pinterest");
            if(shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(shareIntent);
            } else {
                ToastUtils.showText(activity, activity.getString(R.string.pinterest_notinstall_alert));
            }
        } else {
            ToastUtils.showText(activity, activity.getString(R.string.pinterest_notinstall_alert));
        }
    }

    private void shareToSnapchat() {
        if (PackageUtils.isAppInstalled(activity, "com.snapchat.android")) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setPackage("com.snapchat.android");
            if(shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(shareIntent);
            } else {
                ToastUtils.showText(activity, activity.getString(R.string.snapchat_notinstall_alert));
            }
        } else {
            ToastUtils.showText(activity, activity.getString(R.string.snapchat_notinstall_alert));
        }
    }

    private void shareToTwitter() {
        if (PackageUtils.isAppInstalled(activity, "com.twitter.android")) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "" + "#Sweet Snap");
            shareIntent.setPackage("com.twitter.android");

            if(shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(shareIntent);
            } else {
                ToastUtils.showText(activity, activity.getString(R.string.twitter_notinstall_alert));
            }
        } else {
            ToastUtils.showText(activity, activity.getString(R.string.twitter_notinstall_alert));
        }
    }

    /**
     * Instead of checking resolveActivity, this catches ActivityNotFoundException from
     * startActivity and only prints the stack trace, so the user sees no message.
     */
    private void shareToWhatsapp() {
        if (PackageUtils.isAppInstalled(activity, "com.whatsapp")) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType(mimeType);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "#Sweet Snap");
                shareIntent.setPackage("com.whatsapp");
                activity.startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showText(activity, activity.getString(R.string.whatsapp_notinstall_alert));
        }
    }

    /**
     * Runs once for every share that passes the file, network and uri checks, before the target
     * app is launched, so the count includes attempts that end in a not-installed toast.
     */
    private void prepareShare() {
        AppPrefs.incrementCounter();
    }

    /**
     * A null path, a missing file or a zero-length file each show the load-failed toast and return
     * before anything is counted or logged.
     */
    public void share(int resId) {
        if (imagePath != null) {
            File file = new File(imagePath);
            if (!file.exists() || file.length() <= 0) {
                ToastUtils.showTextRes(activity, R.string.edt_tst_load_failed);
                return;
            }
        } else {
            ToastUtils.showTextRes(activity, R.string.edt_tst_load_failed);
            return;
        }

        // Both a lost connection and a null uri lead to the network-error toast in the else
        // branch.
        if (ConnectivityUtil.isNetworkAvailable(activity) && imageUri != null) {
            prepareShare();
            String share_name = "";
            Map<String, String> map = new HashMap<>();

            // For example, code 65544 sets "FACEBOOK" and opens Facebook, and the events below
            // then carry "FACEBOOK" and, through mapShareName, "fb". A code that matches no case
            // runs no helper but still logs the events with an empty name.
            switch (resId) {
                case 65557:
                    shareToWhatsapp();
                    share_name = "WHATSAPP";
                    break;
                case 65544:
                    share_name = "FACEBOOK";
                    shareToFacebook();
                    break;
                case 65554:
                    share_name = "INSTAGRAM";
                    shareToInstagram();
                    break;
                case 65556:
                    share_name = "FBMESSENGER";
                    shareToMessenger();
                    break;
                case 65558:
                    share_name = "SNAPCHAT";
                    shareToSnapchat();
                    break;
                case 65545:
                    share_name = "TWITTER";
                    shareToTwitter();
                    break;
                case 65555:
                    share_name = "PINTEREST";
                    shareToPinterest();
                    break;
                case 65559:
                    share_name = "LINE";
                    shareToLine();
                    break;
                case 65552:
                    share_name = "MORE";
                    shareMore();
                // Case 65552 has no break and falls into default, which only breaks, so no other
                // branch runs.
                default:
                    break;
            }

            // These three events fire once the dispatch returns, whether the helper launched an
            // app or only showed a toast.
            map.put("share_name", share_name);
            EventCollector.onEventWithParams(activity.getApplicationContext(), "share_share_detail_click", map);
            EventCollector.onEvent(activity.getApplicationContext(), "camera_share_success");
            EventCollector.onEventWithParams(activity.getApplicationContext(), "camera_share_success", Collections.singletonMap("share_name", mapShareName(share_name)));
        } else {
            ToastUtils.showTextRes(activity.getApplicationContext(), R.string.common_network_error);
        }
    }

    // Pinterest, Line and Snapchat keep their upper-case names
    public String mapShareName(String name) {
        // WECHAT and WECHATGP both map to "wechat", though share itself never produces either
        // name. Any name not listed, including the empty name from an unmatched code, maps to "".
        switch (name) {
            case "FACEBOOK":
                return "fb";
            case "INSTAGRAM":
                return "ins";
            case "FBMESSENGER":
                return "messenger";
            case "PINTEREST":
                return name;
            case "SNAPCHAT":
                return name;
            case "WHATSAPP":
                return "whatsapp";
            case "TWITTER":
                return "twitter";
            case "MORE":
                return "more";
            case "LINE":
                return name;
            case "WECHAT":
            case"WECHATGP":
                return "wechat";
            default:
                return "";
        }
    }
}
