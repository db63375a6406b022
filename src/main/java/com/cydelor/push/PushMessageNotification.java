/*
 * Turns an incoming Firebase RemoteMessage into a system notification, and turns the extras of a
 * tapped notification back into an Intent to open. The constructor calls show(). show() reads the
 * title, body, type codes and image links from the message, using lowercase fallback keys. It
 * builds a base NotificationCompat.Builder whose tap target is CameraActivity, carrying every data
 * entry as an extra, then picks a layout by viewType. PushDispatcher calls the static
 * buildIntentFromExtras, which reads actionType, webUrl, appActivity and appActivityData from such
 * extras.
 */
package com.cydelor.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.cydelor.justshot.camera.AppIcons;
import com.cydelor.justshot.camera.ui.CameraActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;

public class PushMessageNotification extends PushNotificationBuilder {

    private RemoteMessage remoteMessage;

    /**
     * A null message leaves the object without showing anything; any exception from show() is
     * printed rather than thrown to the caller.
     */
    public PushMessageNotification(Context context, RemoteMessage remoteMessage) {
        super(context, null);

        if (null == remoteMessage) {
            return;
        }

        this.remoteMessage = remoteMessage;

        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 建立notification基础builder
     */
    private NotificationCompat.Builder buildBuilder(
            Integer notifyId,
            int contentTopping, String contentTitle, String contentText, int priority) {
        NotificationCompat.Builder builder;

        // On API 26 and above a channel must exist before posting; below that the package name
        // serves only as the builder's channel id.
        if (Build.VERSION.SDK_INT >= 26) {//包含26
            NotificationChannel channel = createChannel();
            builder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            builder = new NotificationCompat.Builder(context, context.getPackageName());
        }

        builder.setSmallIcon(sweet.facecamera.selfie.R.drawable.ic_launcher_small_o);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), AppIcons.largeIcon));
        builder.setTicker(contentTitle);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setWhen(System.currentTimeMillis());
        // The priority argument is the message's notifyType, used as DEFAULT_* flag bits rather
        // than a priority level; a missing field gives -1, which is DEFAULT_ALL.
        builder.setDefaults(priority);
        builder.setLights(Color.parseColor("#ff00ff00"), 300, 300);
        builder.setAutoCancel(true);
        // contentTopping 0 means high priority; any other value, including -1 for a missing field,
        // gives default priority.
        builder.setPriority(contentTopping == 0 ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);

        Intent intent = new Intent();
        intent.putExtra("notify_id", notifyId);
        intent.setClass(context, CameraActivity.class);

        // Copies every data entry into the tap intent, so the opened activity sees the same keys,
        // such as actionType and webUrl, that buildIntentFromExtras reads.
        Iterator extrasIterator = remoteMessage.getData().keySet().iterator();
        while (extrasIterator.hasNext()) {
            String extraName = (String) extrasIterator.next();
            String extraValue = remoteMessage.getData().get(extraName);
            intent.putExtra(extraName,extraValue);
        }

        // notifyId doubles as the request code, keeping PendingIntents of different notifications
        // distinct; FLAG_UPDATE_CURRENT replaces the extras if an id repeats.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (null != contentIntent) {
            builder.setContentIntent(contentIntent);
        }

        return builder;
    }

    @TargetApi(26)
    private NotificationChannel createChannel() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(
                context.getPackageName(),
                context.getPackageName(),
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);

        nm.createNotificationChannel(channel);
        return channel;
    }

    public static Intent buildIntentFromExtras(Context context, Intent intentExtra) {
        // Defaults to 0, which matches no case below, so a missing or non-numeric actionType
        // yields a null intent; a null string from getStringExtra also ends in
        // NumberFormatException here.
        int actionType = 0;

        try {
            String atStr = intentExtra.getStringExtra("actionType");
            if (TextUtils.isEmpty(atStr)) {
                atStr = intentExtra.getStringExtra("actiontype");
            }

            actionType = Integer.parseInt(atStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // Each field tries the camelCase key first and falls back to the all-lowercase one when
        // the first is empty.
        String webUrl = intentExtra.getStringExtra("webUrl");
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = intentExtra.getStringExtra("weburl");
        }

        String appActivityName = intentExtra.getStringExtra("appActivity");
        if (TextUtils.isEmpty(appActivityName)) {
            appActivityName = intentExtra.getStringExtra("appactivity");
        }

        String appActivityData = intentExtra.getStringExtra("appActivityData");
        if (TextUtils.isEmpty(appActivityData)) {
            appActivityData = intentExtra.getStringExtra("appactivitydata");
        }

        String title = intentExtra.getStringExtra("title");

        Intent intent = null;
        try {
            // Example: actionType "2" with an empty webUrl and appActivity "a.B" falls into case 3
            // and targets class a.B in this app's package; with webUrl set, a VIEW intent for that
            // URI is used instead.
            switch (actionType) {
                case 2:
                    if (!TextUtils.isEmpty(webUrl)) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));//打开web
                        break;
                    }
                    // without a web url, fall through to the app activity
                case 3:
                    if (!TextUtils.isEmpty(appActivityName)) {
                        intent = new Intent();
                        intent.setClassName(context, appActivityName);
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Extras are written back under camelCase keys only, so the started activity need not
        // check the lowercase variants; actionType is stored as a string.
        if (null != intent) {
            intent.putExtra("actionType", String.valueOf(actionType));
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("appActivity", appActivityName);
            intent.putExtra("appActivityData", appActivityData);
            intent.putExtra("title", title);
        }

        return intent;
    }

    /**
     * Prefers the notification payload body, then the data field "description"; may return null
     * when neither is present.
     */
    private String getBody() {
        String body = "";
        if (null != remoteMessage.getNotification()) {
            body = remoteMessage.getNotification().getBody();
        }
        if (null == body || "".equals(body)) {
            body = remoteMessage.getData().get("description");
        }

        return body;
    }

    private String getIconUrl() {
        String iconUri = remoteMessage.getData().get("iconUrl");
        if (TextUtils.isEmpty(iconUri)) {
            iconUri = remoteMessage.getData().get("iconuri");
        }

        return iconUri;
    }

    private String getImageUrl() {
        String imageUri = remoteMessage.getData().get("imageUrl");
        if (TextUtils.isEmpty(imageUri)) {
            imageUri = remoteMessage.getData().get("imageuri");
        }

        return imageUri;
    }

    /**
     * getNotifyType and getViewType return -1 when the field is absent or not an integer, because
     * parseInt of null or of text throws NumberFormatException.
     */
    private int getNotifyType() {
        int notifyType = -1;
        try {
            String notifyTypeStr = remoteMessage.getData().get("notifyType");
            if (TextUtils.isEmpty(notifyTypeStr)) {
                notifyTypeStr = remoteMessage.getData().get("notifytype");
            }

            notifyType = Integer.parseInt(notifyTypeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return notifyType;
    }

    private String getTitle() {
        String title = "";
        if (null != remoteMessage.getNotification()) {
            title = remoteMessage.getNotification().getTitle();
        }

        if (null == title || "".equals(title)) {
            title = remoteMessage.getData().get("title");
        }

        return title;
    }

    private int getViewType() {
        int viewType = -1;
        try {
            String vtStr = remoteMessage.getData().get("viewType");
            if (TextUtils.isEmpty(vtStr)) {
                vtStr = remoteMessage.getData().get("viewtype");
            }

            viewType = Integer.parseInt(vtStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return viewType;
    }

    public void show() {
        String title = getTitle();
        String body = getBody();
        int notifyType = getNotifyType();
        int viewType = getViewType();
        String iconUri = getIconUrl();
        String imageUri = getImageUrl();
        String strTopping = remoteMessage.getData().get("contentTopping");
        int topping;
        try {
            topping = Integer.parseInt(strTopping);
        } catch (NumberFormatException e) {
            topping = -1;
        }
        String processorName = remoteMessage.getData().get("processor");
        // Random id from 0 to 99999, used both as the PendingIntent request code and as the id of
        // the posted notification.
        int notifyID = (int) (Math.random() * 100000);

        Notification notification = null;
        // The builder is made before the layout switch, so every view type shares the tap intent,
        // icons and priority.
        NotificationCompat.Builder builder = buildBuilder(notifyID, topping, title, body, notifyType);

        // viewType 1 posts the plain builder, 2 and 3 go through applyContentViews (3 with empty
        // title and body), 4 to 6 build image notifications, and any other value, including -1 for
        // a missing field, posts nothing.
        switch (viewType) {
            case 1: {
                // plain notification from the builder
                break;
            }
            case 2: {
                applyContentViews(builder, iconUri, title, body, imageUri);

                break;
            }
            case 3: {
                applyContentViews(builder, iconUri, "", "", imageUri);

                break;
            }
            case 4:
            case 5:
            case 6: {
                // A non-empty imageDesc replaces the body text for these image layouts.
                String strImageDesc = remoteMessage.getData().get("imageDesc");
                if (!(strImageDesc == null || "".equals(strImageDesc))) {
                    body = strImageDesc;
                }

                if (null != body) {
                    try {
                        // URL-decodes the body, e.g. "50%25%20off" becomes "50% off"; '+' also
                        // turns into a space, and a malformed escape throws
                        // IllegalArgumentException, which leaves the body undecoded.
                        body = URLDecoder.decode(body, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                // viewType 5 and 6 differ only in the number passed to buildBannerNotification, 4
                // versus 2; viewType 4 uses buildIconNotification.
                if (viewType == 5) {
                    notification = buildBannerNotification(notifyID, builder, imageUri,
                            body, 4, processorName);
                } else if (viewType == 6) {
                    notification = buildBannerNotification(notifyID, builder, imageUri,
                            body, 2, processorName);
                } else {
                    notification = buildIconNotification(notifyID, builder, imageUri, body, processorName);
                }

                break;
            }
            default: {
                return;
            }
        }

        // Types 1 to 3 never set notification, and an image builder returning null lands here too,
        // so the base builder is the fallback.
        if (notification == null) {
            notification = builder.build();
        }

        showNotification(notifyID, notification, processorName);
    }

}
