/*
 * Builds the feature notifications and the PendingIntents behind them. buildNotification and
 * buildMemoryNotification send both tap and swipe-away through broadcast PendingIntents to
 * NotificationBroadcastReceiver, with the notification id as "type". buildLockNotification instead
 * gives four buttons that each open a feature activity directly and carry a noti_from code.
 * NotificationIntentService.showNotification adds the channel and auto-cancel settings to the
 * builders before posting them. highlightPrefix styles the memory tip text.
 */
package com.plugin.lockscreen.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.RemoteViews;

import com.plugin.celluardata.CelluardataActivity;
import com.plugin.charge.PowerActivity;
import com.plugin.cpu.CpuActivity;
import com.plugin.memory.MemoryActivity;
import com.plugin.memory.MemoryStats;
import com.plugin.pluginoutad.R;

public class NotificationBuilders {

    public static Notification.Builder buildNotification(Context context, int smallIcon, int icon, CharSequence title, String content, int id) {
        // -1 means no large icon; otherwise the drawable must be a BitmapDrawable for this cast to
        // succeed.
        Bitmap bitmap = icon != -1 ? ((BitmapDrawable) ContextCompat.getDrawable(context, icon)).getBitmap() : null;

        Notification.Builder builder = new Notification.Builder(context);
        if (smallIcon != -1) {
            builder.setSmallIcon(smallIcon);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setContentText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        // With id -1 the notification gets no tap or delete action. Otherwise the id serves as
        // both the request code and the "type" extra the receiver switches on.
        if (id != -1) {
            builder.setContentIntent(createBroadcastPendingIntent(context, id, "intent.action.send.notification.click"));
            builder.setDeleteIntent(createBroadcastPendingIntent(context, id, "intent.action.send.notification.cancel"));
        }
        return builder;
    }

    public static Notification.Builder buildLockNotification(Context context) {
        context = context.getApplicationContext();
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.notify_thumb_small_foreground);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notify_forground_plugins_view);
        // The last argument becomes the noti_from extra: 3 flow, 0 battery, 2 CPU, 1 memory.
        // CpuActivity logs its click event only for 2.
        contentView.setOnClickPendingIntent(R.id.notfity_iv_lock_flow, createActivityPendingIntent(context, CelluardataActivity.class, 4610, 3));
        contentView.setOnClickPendingIntent(R.id.notfity_iv_lock_battery, createActivityPendingIntent(context, PowerActivity.class, 153, 0));
        contentView.setOnClickPendingIntent(R.id.notfity_iv_lock_cup, createActivityPendingIntent(context, CpuActivity.class, 256, 2));
        contentView.setOnClickPendingIntent(R.id.notfity_iv_lock_memory, createActivityPendingIntent(context, MemoryActivity.class, 4097, 1));
        builder.setContent(contentView);
        return builder;
    }

    public static Notification.Builder buildMemoryNotification(Context context, int smallIcon, int icon, int id) {
        Context applicationContext = context.getApplicationContext();
        Notification.Builder builder = new Notification.Builder(applicationContext);
        builder.setSmallIcon(smallIcon);

        // The cast applies to the MB value before the integer division, so the figure is half of
        // used memory, truncated. For example, 1501.8 becomes 1501 and then 750.
        int junkMb = (int) MemoryStats.getInstance().getUsedMemoryMb(context) / 2;
        MemoryStats.getInstance().setCleanedCount(junkMb);
        // The same number is used twice: inside the formatted tip and as content, for example
        // "750MB", which highlightPrefix then looks for in the tip.
        String tipText = String.format(context.getResources().getString(R.string.str_junk_files_can_be_cleaned_up), String.valueOf(junkMb));
        String content = junkMb + "MB";
        RemoteViews contentView = new RemoteViews(applicationContext.getPackageName(), R.layout.notify_memory_plugins_view);
        contentView.setTextViewText(R.id.memory_title_tip_txt, highlightPrefix(context, tipText, content, true));

        builder.setContentIntent(createBroadcastPendingIntent(context, id, "intent.action.send.notification.click"));
        builder.setDeleteIntent(createBroadcastPendingIntent(context, id, "intent.action.send.notification.cancel"));
        builder.setContent(contentView);
        return builder;
    }

    /**
     * Highlights prefixStr at the start of toSet when it starts there; otherwise it highlights the
     * last prefixStr.length() characters, whatever they are. For example, "Clean 750MB" with
     * "750MB" (length 5) gets the rest style on 0..6 and the highlight on 6..11. When
     * lowestPriceStyle is false there is no rest span and a different highlight style is used. If
     * prefixStr is longer than toSet, setSpan throws, and the catch returns toSet unstyled.
     */
    public static CharSequence highlightPrefix(Context context, String toSet, String prefixStr, boolean lowestPriceStyle) {
        try {
            SpannableStringBuilder styledText = new SpannableStringBuilder(toSet);
            final boolean startWithPrefix = toSet.startsWith(prefixStr);
            TextAppearanceSpan restSpan = null;
            if (lowestPriceStyle) {
                restSpan = new TextAppearanceSpan(context, R.style.style_shopaddlg_normal_lowestprice);
            }

            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(context, lowestPriceStyle ? R.style.style_shopaddlg_yellow_lowestprice : R.style.style_shopaddlg_black_pressed);
            if (startWithPrefix) {
                styledText.setSpan(highlightSpan, 0, prefixStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (restSpan != null) {
                    styledText.setSpan(restSpan, prefixStr.length(), toSet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                int subLength = prefixStr.length();
                if (restSpan != null) {
                    styledText.setSpan(restSpan, 0, toSet.length() - subLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                styledText.setSpan(highlightSpan, toSet.length() - subLength, toSet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return styledText;
        } catch (Exception e) {
        }
        return toSet;
    }

    /**
     * NEW_TASK with CLEAR_TASK clears any existing task of the target before it starts.
     * FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, and
     * FLAG_IMMUTABLE states the mutability that newer Android versions require.
     */
    public static PendingIntent createActivityPendingIntent(Context context, Class<?> clazz, int requestCode, int from) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("noti_from", from);
        intent.putExtra("Features_ID", "notify");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * PendingIntent matching ignores extras, so two features with the same action are kept apart
     * only by requestCode. If they shared a code, FLAG_UPDATE_CURRENT would overwrite the earlier
     * "type". Click and delete differ by action.
     */
    public static PendingIntent createBroadcastPendingIntent(Context context, int requestCode, String action) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction(action);
        intent.putExtra("type", requestCode);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
