/*
 * Builds custom RemoteViews push notifications and loads their images with Glide into
 * NotificationTarget. applyContentViews fills one layout and returns the builder without posting
 * anything. buildIconNotification and buildBannerNotification build the Notification, start an
 * image load and return at once. Their Glide callbacks later post the notification through
 * showNotification, so it appears only after the image arrives (the icon variant also posts on
 * failure when online). showNotification records a display event chosen by whether erpId is empty,
 * then posts through PushModule's NotificationManager.
 */
package com.cydelor.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.utils.Logger;
import com.cydelor.common.utils.NetworkUtils;
import com.cydelor.justshot.camera.AppResources;

public class PushNotificationBuilder {

    /**
     * Used for the package name, Glide requests and display metrics.
     */
    protected Context context;

    /**
     * channelId is accepted but not stored.
     */
    public PushNotificationBuilder(Context context, String channelId) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected NotificationCompat.Builder applyContentViews(NotificationCompat.Builder builder, String iconUrl, String title, String desc, String imageUrl) {
        final RemoteViews contentView = new RemoteViews(context.getPackageName(), sweet.facecamera.selfie.R.layout.push_notification_custom);
        builder.setContent(contentView);
        builder.setCustomContentView(contentView);
        builder.setCustomBigContentView(contentView);

        // With both title and desc empty, the top row is hidden and no icon is loaded.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
            contentView.setInt(sweet.facecamera.selfie.R.id.rl_top, "setVisibility", View.GONE);
        } else {
            // Each target gets its own builder.build() result. Glide's NotificationTarget puts the
            // loaded bitmap into iv_icon and re-notifies under id 4096.
            NotificationTarget notificationTarget = new NotificationTarget(context, sweet.facecamera.selfie.R.id.iv_icon, contentView, builder.build(), 4096) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Logger.logWarn("MyFireBaseMessagingService", "onLoadFailed");
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    Logger.logWarn("MyFireBaseMessagingService", "onResourceReady");
                }
            };
            // An empty iconUrl falls back to the bundled launcher drawable, so the icon slot is
            // always requested.
            if (!TextUtils.isEmpty(iconUrl)) {
                Glide.with(context)
                        .asBitmap()
                        .load(iconUrl)
                        .into(notificationTarget);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(sweet.facecamera.selfie.R.drawable.sn_ic_launcher)
                        .into(notificationTarget);
            }


            // An empty title leaves the layout's own text in tv_title, while an empty desc hides
            // tv_desc.
            if (!TextUtils.isEmpty(title)) {
                contentView.setTextViewText(sweet.facecamera.selfie.R.id.tv_title, title);
            }
            if (!TextUtils.isEmpty(desc)) {
                contentView.setTextViewText(sweet.facecamera.selfie.R.id.tv_desc, desc);
            } else {
                contentView.setInt(sweet.facecamera.selfie.R.id.tv_desc, "setVisibility", View.GONE);
            }
        }
        // The large image row is handled separately from title and desc; with no imageUrl it is
        // hidden.
        if (!TextUtils.isEmpty(imageUrl)) {
            contentView.setInt(sweet.facecamera.selfie.R.id.iv_img, "setVisibility", View.VISIBLE);
            NotificationTarget notificationTarget = new NotificationTarget(context, sweet.facecamera.selfie.R.id.iv_img, contentView, builder.build(), 4096) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Logger.logWarn("MyFireBaseMessagingService", "onLoadFailed");
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    Logger.logWarn("MyFireBaseMessagingService", "onResourceReady");
                    contentView.setInt(sweet.facecamera.selfie.R.id.iv_img, "setVisibility", View.VISIBLE);
                }
            };
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .into(notificationTarget);
        } else {
            contentView.setInt(sweet.facecamera.selfie.R.id.iv_img, "setVisibility", View.GONE);
        }
        return builder;
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected Notification buildIconNotification(final int notifyId, final NotificationCompat.Builder builder, String iconUrl, String desc, final String erpId) {
        final RemoteViews smallContentView = new RemoteViews(context.getPackageName(), sweet.facecamera.selfie.R.layout.push_notification_icon_small);
        // NotificationLayoutUtil.useAlternateLayout() chooses which expanded layout is used; the
        // collapsed one is fixed.
        final RemoteViews bigContentView = new RemoteViews(
                context.getPackageName(),
                NotificationLayoutUtil.useAlternateLayout() ? sweet.facecamera.selfie.R.layout.push_notification_icon_big_alt : sweet.facecamera.selfie.R.layout.push_notification_icon_big
        );

        builder.setContent(smallContentView);
        builder.setCustomContentView(smallContentView);
        builder.setCustomBigContentView(bigContentView);

        // An empty desc uses INVISIBLE here, which keeps the row's space; the banner variant uses
        // GONE instead.
        if (!TextUtils.isEmpty(desc)) {
            smallContentView.setTextViewText(sweet.facecamera.selfie.R.id.tv_notify_desc, desc);
            bigContentView.setTextViewText(sweet.facecamera.selfie.R.id.tv_notify_desc, desc);
        } else {
            smallContentView.setInt(sweet.facecamera.selfie.R.id.tv_notify_desc, "setVisibility", View.INVISIBLE);
            bigContentView.setInt(sweet.facecamera.selfie.R.id.tv_notify_desc, "setVisibility", View.INVISIBLE);

        }

            smallContentView.setImageViewResource(sweet.facecamera.selfie.R.id.iv_app_icon, sweet.facecamera.selfie.R.drawable.ic_launcher_small_o);
            smallContentView.setTextViewText(sweet.facecamera.selfie.R.id.tv_app_name, PushModule.getAppName());

            bigContentView.setImageViewResource(sweet.facecamera.selfie.R.id.iv_app_icon, sweet.facecamera.selfie.R.drawable.ic_launcher_small_o);
            bigContentView.setTextViewText(sweet.facecamera.selfie.R.id.tv_app_name, PushModule.getAppName());
        // Built before the icon arrives. The callbacks below change these same RemoteViews objects
        // and then post this instance.
        final Notification notification = builder.build();
            // Both callbacks are overridden, so posting happens here rather than only through
            // Glide's own update.
            NotificationTarget notificationTarget = new NotificationTarget(
                    context,
                    sweet.facecamera.selfie.R.id.iv_notify_icon,
                    smallContentView,
                    notification,
                    4096
            ) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Logger.logWarn("MyFireBaseMessagingService", "onLoadFailed");
                    // On failure the notification is posted without an icon, but only when the
                    // network is connected; offline, nothing is shown.
                    if (NetworkUtils.isConnected()) {
                        PushNotificationBuilder.showNotification(notifyId, notification, erpId);
                    }
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // super is not called, so Glide does not post under 4096. Both views get the
                    // bitmap, and the notification is posted once under notifyId.
                    bigContentView.setImageViewBitmap(sweet.facecamera.selfie.R.id.iv_notify_icon, resource);
                    smallContentView.setImageViewBitmap(sweet.facecamera.selfie.R.id.iv_notify_icon, resource);
                    PushNotificationBuilder.showNotification(notifyId, notification, erpId);
                    Logger.logWarn("MyFireBaseMessagingService", "onResourceReady");
                }
            };

        // An empty iconUrl loads AppResources.launcherIcon instead.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(context)
                    .asBitmap()
                    .load(iconUrl)
                    .into(notificationTarget);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(Integer.valueOf(AppResources.launcherIcon))
                    .into(notificationTarget);
        }
        // Returned before the image loads; posting is left to the callback.
        return notification;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected Notification buildBannerNotification(final int notifyId, final NotificationCompat.Builder builder, String bannerUrl, final String desc, final int ratio, final String erpId) {
        if (TextUtils.isEmpty(bannerUrl)) {
            return null;
        }
        final RemoteViews smallContentView = new RemoteViews(context.getPackageName(), sweet.facecamera.selfie.R.layout.push_notification_banner_small);
        final RemoteViews bigContentView = new RemoteViews(context.getPackageName(), sweet.facecamera.selfie.R.layout.push_notification_banner_big);

            builder.setContent(smallContentView);
        builder.setCustomContentView(smallContentView);
        builder.setCustomBigContentView(bigContentView);
        // 2 is NotificationCompat.PRIORITY_MAX.
        builder.setPriority(2);

        bigContentView.setInt(sweet.facecamera.selfie.R.id.iv_notify_banner, "setVisibility", View.VISIBLE);
        if (!TextUtils.isEmpty(desc)) {
            bigContentView.setTextViewText(sweet.facecamera.selfie.R.id.tv_notify_desc, desc);
            smallContentView.setTextViewText(sweet.facecamera.selfie.R.id.tv_notify_desc, desc);
        } else {
            // Unlike the icon variant, a missing desc collapses the text with GONE.
            bigContentView.setInt(sweet.facecamera.selfie.R.id.tv_notify_desc, "setVisibility", View.GONE);
            smallContentView.setInt(sweet.facecamera.selfie.R.id.tv_notify_desc, "setVisibility", View.GONE);
        }

        bigContentView.setImageViewResource(sweet.facecamera.selfie.R.id.iv_app_icon, AppResources.launcherIcon);
        bigContentView.setTextViewText(sweet.facecamera.selfie.R.id.tv_app_name, PushModule.getAppName());
        smallContentView.setImageViewResource(sweet.facecamera.selfie.R.id.iv_app_icon, AppResources.launcherIcon);
        smallContentView.setTextViewText(sweet.facecamera.selfie.R.id.tv_app_name, PushModule.getAppName());

        final Notification notification = builder.build();

        // The banner bitmap goes into the expanded view only; the collapsed view shows just the
        // text and the app name.
        NotificationTarget target = new NotificationTarget(
                context,
                sweet.facecamera.selfie.R.id.iv_notify_banner,
                bigContentView,
                notification,
                4096) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Logger.logWarn("MyFireBaseMessagingService", "onLoadFailed");
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                DisplayMetrics display = PushNotificationBuilder.this.context.getResources().getDisplayMetrics();
                int viewWidth = display.widthPixels;
                // ratio is clamped to 2..8 and the banner height is the screen width divided by
                // it. For example, width 1080 with ratio 10 gives 8 and height 135; ratio 1 gives
                // 2 and height 540; ratio 4 gives 270.
                int radioVal = ratio >= 8 ? 8 : ratio;
                radioVal = radioVal <= 2 ? 2 : radioVal;
                int viewHeight = viewWidth / radioVal;
                // Scaled without filtering to exactly the screen width by the derived height,
                // ignoring the source aspect ratio.
                resource = Bitmap.createScaledBitmap(resource, viewWidth, viewHeight, false);
                bigContentView.setImageViewBitmap(sweet.facecamera.selfie.R.id.iv_notify_banner, resource);

                PushNotificationBuilder.showNotification(notifyId, notification, erpId);
                Logger.logWarn("MyFireBaseMessagingService", "onResourceReady");
            }

        };


        Glide.with(context)
                .asBitmap()
                .load(bannerUrl)
                .into(target);



        return notification;
    }

    /**
     * Returns silently when PushModule has no NotificationManager. The display event is skipped
     * when there is no context, but the notification is still posted.
     */
    public static void showNotification(int id, Notification notification, String erpId) {
        NotificationManager notificationManager = PushModule.getNotificationManager();
        if (notificationManager == null) {
            return;
        }
        Context appContext = PushModule.getContext();
        if (appContext != null) {
            // A non-empty erpId is counted as "push_display_erp"; an empty one is counted as
            // "push_display_firebase".
            if (!TextUtils.isEmpty(erpId)) {
                EventCollector.onEvent(appContext, "push_display_erp");
            } else {
                EventCollector.onEvent(appContext, "push_display_firebase");
            }
        }
        // Posting again with the same id replaces the existing notification rather than adding a
        // second one.
        notificationManager.notify(id, notification);
    }
}
