/*
 * Background job that decides which feature notifications to post, checking memory, cell data,
 * battery and CPU in that order on each run. Each feature must be past its own interval since its
 * show time in NotificationPrefs. Memory and CPU must also pass a usage threshold. Posting a
 * feature stamps its time again. showNotification creates a per-feature channel on Android O and
 * later, posts under the feature id and logs "note_show". NotificationBroadcastReceiver also
 * stamps on tap and delete, so each interval counts from whichever happened last.
 */
package com.plugin.lockscreen.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.JobIntentService;

import com.plugin.cpu.CpuMonitor;
import com.plugin.memory.MemoryStats;
import com.plugin.pluginoutad.R;
import com.plugin.util.util.AppUtils;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.utils.UmengUtils;

import java.util.HashMap;
import java.util.Map;

public class NotificationIntentService extends JobIntentService {
    /**
     * Set in onCreate, which the service runs before any onHandleWork.
     */
    private Context appContext;

    /**
     * JobIntentService needs the same job id, 10113, for every enqueue of this class.
     */
    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, NotificationIntentService.class, 10113, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        long currentTime = System.currentTimeMillis();
        // A fresh instance reads the stored times each run; a time never stored reads as 0, so the
        // first run passes every interval check.
        NotificationPrefs prefs = new NotificationPrefs(appContext);
        // 内存通知栏
        long memoryShowTime = prefs.getMemoryShowTime();
        // 30 minutes is 1,800,000 ms. If the used-memory ratio is not above 0.3, the time is not
        // stamped and memory is checked again on the next run.
        if (currentTime - memoryShowTime > 1000 * 60 * 30) {
            if (MemoryStats.getInstance().getUsedMemoryRatio(appContext) > 0.3f) {
                Notification.Builder builder = NotificationBuilders.buildMemoryNotification(appContext, R.drawable.notify_thumb_small_memory, R.drawable.notify_thumb_memory, 4097);
                showNotification(builder, 4097, "plugin_memory");
                prefs.setMemoryShowTime();
            }
        }

        // 流量通知栏
        long celluardataShowTime = prefs.getCellDataShowTime();
        // One hour is 3,600,000 ms. This notification has no usage condition, so it posts on any
        // run once the hour has passed.
        if (currentTime - celluardataShowTime > 1000 * 60 * 60) {
            int smallIcon = R.drawable.notify_thumb_small_celluardata;
            int icon = R.drawable.notify_thumb_celluardata;
            String title = appContext.getString(R.string.str_network_speed_need_be_protected);
            String content = appContext.getString(R.string.str_clean_background_apps_for_the_best_network_speed);
            Notification.Builder builder = NotificationBuilders.buildNotification(appContext, smallIcon, icon, title, content, 4610);
            showNotification(builder, 4610, "plugin_celluardata");
            prefs.setCellDataShowTime();
        }

        // 电池通知栏
        long powerShowTime = prefs.getPowerShowTime();
        // Two hours is 7,200,000 ms, with no usage condition.
        if (currentTime - powerShowTime > 1000 * 60 * 60 * 2) {
            CharSequence title = appContext.getResources().getString(R.string.str_some_apps_are_draining_battery);
            int smallIcon = R.drawable.notify_thumb_small_battery;
            int icon = R.drawable.notify_thumb_battery;
            String content = appContext.getString(R.string.str_hibernate_the_apps_to_stop_battery_draining);
            Notification.Builder builder = NotificationBuilders.buildNotification(appContext, smallIcon, icon, title, content, 153);
            showNotification(builder, 153, "plugin_battery");
            prefs.setPowerShowTime();
        }

        // CPU通知栏
        long cpuShowTime = prefs.getCpuShowTime();
        // Four hours is 14,400,000 ms, still within int range, so the product does not overflow.
        if (currentTime - cpuShowTime > 1000 * 60 * 60 * 4) {
            boolean isDefendCpu = false;
            // The threshold is stricter for higher device scores. With a score of 12000 and 30%
            // CPU, 30 > 25 posts. With a score of 8000 and 30%, 30 is not above 40, so nothing is
            // posted and the time is not stamped.
            float thresholdPercent = AppUtils.getDeviceScore(appContext) >= 10000 ? 25 : 40;
            isDefendCpu = CpuMonitor.getInstance().getUsedCpuPercent(appContext) > thresholdPercent;

            if (isDefendCpu) {
                int smallIcon = R.drawable.notify_thumb_small_cpu;
                int icon = R.drawable.notify_thumb_cpu;
                String title = appContext.getString(R.string.str_some_apps_increasing_cpu_temperature);
                String content = appContext.getString(R.string.str_prevent_phone_from_overheating);
                Notification.Builder builder = NotificationBuilders.buildNotification(appContext, smallIcon, icon, title, content, 256);
                showNotification(builder, 256, "plugin_cpu");
                prefs.setCpuShowTime();
            }
        }
    }

    public void showNotification(Notification.Builder builder, int id, String key) {
        // The channel id joins the UmengUtils channel and the key, for example
        // "<channel>_plugin_cpu", and also serves as the channel's name. Creating a channel that
        // already exists keeps it, so calling this on every post is harmless.
        String channelId = UmengUtils.getChannel(appContext) + "_" + key;
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(channelId);
            }

            builder.setAutoCancel(true);

            Notification notification;
            // build() is used from Jelly Bean on, and getNotification before it. The priority
            // field is set after building because it is written on the Notification object itself.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.build();
                notification.priority = Notification.PRIORITY_MAX;
            } else {
                notification = builder.getNotification();
            }
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            try {
                // A RuntimeException here is swallowed, so the caller still stamps the show time
                // and the show event below is still logged.
                notificationManager.notify(id, notification);
            } catch (RuntimeException e) {
            }

            Map<String, String> valuesMap = new HashMap<>(1);
            // Maps the channel key to the same Features_ID labels the receiver logs for clicks; an
            // unknown key logs an empty map.
            switch (key) {
                case "plugin_battery":
                    valuesMap.put("Features_ID", "Battery");
                    break;
                case "plugin_celluardata":
                    valuesMap.put("Features_ID", "Flow");
                    break;
                case "plugin_cpu":
                    valuesMap.put("Features_ID", "Cpu");
                    break;
                case "plugin_memory":
                    valuesMap.put("Features_ID", "Memory");
                    break;
                default:
                    break;
            }
            EventCollector.logEventWithParams(appContext, "note_show", valuesMap);
        }
    }
}
