/*
 * Base for services that run in the foreground. Each start command runs the subclass's doStartWork
 * and returns START_STICKY, so the system recreates the service after killing it. Subclasses call
 * showNotification to post the ongoing notification and enter the foreground. Binding is not
 * supported, since onBind returns null.
 */
package com.plugin.alive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.cydelor.common.eventcollector.EventCollector;

import java.util.ConcurrentModificationException;

/**
 * 前台服务基类，用于提升进程优先级<br>
 */

public abstract class BaseForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        doStartWork();
        return START_STICKY;
    }

    /**
     * 服务启动时执行的工作<br>
     */
    protected abstract void doStartWork();

    /**
     * 创建通知渠道，并以前台服务方式展示通知<br>
     */
    protected void showNotification(int notifyId, Notification.Builder notifyBuilder) {

        String packageName = getPackageName();

        // From Android 8.0 a notification needs a channel; the channel id and name are both the
        // package name, and creating a channel whose id already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel defaultChannel = new NotificationChannel(packageName, packageName, android.app.NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(defaultChannel);
            notifyBuilder.setChannelId(packageName);
        }
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = notifyBuilder.build();
            notification.priority = Notification.PRIORITY_MAX;

        } else {
            notification = notifyBuilder.getNotification();
        }
        startForeground(notifyId, notification);
        try {
            //通知展示埋点
            EventCollector.logEvent(getApplicationContext(), "note_features_show");
        } catch (ConcurrentModificationException e) {//忽略埋点时的并发修改异常
        }
    }
}
