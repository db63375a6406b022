/*
 * A foreground service that keeps the lock-screen broadcast controller and a power monitor alive
 * for its lifetime. onCreate creates both helpers; on Android O and later it first creates a
 * notification channel and calls startForeground, before super.onCreate. onStartCommand registers
 * the helpers once, and onDestroy unregisters them. doStartWork hands the lock notification to the
 * base class's showNotification under its own id.
 */
package com.plugin.lockscreen.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.plugin.alive.service.BaseForegroundService;
import com.plugin.charge.PowerMonitor;
import com.plugin.lockscreen.notification.NotificationBuilders;
import com.plugin.pluginoutad.R;

public class LockerService extends BaseForegroundService {

  private LockerReceiverController receiverController;
  private PowerMonitor powerMonitor;
  /**
   * This is set after the first onStartCommand and never reset, so one service instance registers
   * its helpers at most once.
   */
  private boolean registered;

  @Override public void onCreate() {

    // From O onward a notification can only be posted on an existing channel, so the channel is
    // created before startForeground uses this notification.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String CHANNELID = "LockerService";
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNELID);
      // A foreground notification without a small icon is rejected by the system.
      builder.setSmallIcon(R.drawable.notify_thumb_small_foreground);
      NotificationManager notificationManager =
          (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      NotificationChannel channel =
          new NotificationChannel(CHANNELID, CHANNELID, NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(channel);
      Notification notification = builder.build();
      int DAEMON_SERVICE_NOTIFICATION = 10281;
      startForeground(DAEMON_SERVICE_NOTIFICATION, notification);
    }

    super.onCreate();

    if (receiverController == null) {
      receiverController = new LockerReceiverController(this);
    }

    if (powerMonitor == null){
      powerMonitor = new PowerMonitor(this);
    }
  }

  /**
   * Registration runs on the first start command only, so repeated starts do not register again.
   * START_STICKY asks the system to recreate the service after it is killed.
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);
    //添加观察者
    if (receiverController != null && !registered) {
      receiverController.registerReceiver();
    }
    if (powerMonitor != null && !registered) {
      powerMonitor.register();
    }
    registered = true;
    return START_STICKY;
  }

  @Override protected void doStartWork() {
    Notification.Builder builder = NotificationBuilders.buildLockNotification(this);
    // Id 152 differs from the foreground id 10281, so the lock notification is kept apart from the
    // one passed to startForeground.
    int NOTIFICATION_LOCKER_ID = 152;
    showNotification(NOTIFICATION_LOCKER_ID, builder);
  }

  @Override public void onDestroy() {
    // Unregistering still runs after super.onDestroy. The controller's unregister swallows its own
    // failures.
    super.onDestroy();
    //反注册广播
    if (receiverController != null) {
      receiverController.unregisterReceiver();
    }

    if (powerMonitor != null){
      powerMonitor.unregister();
    }
  }
}
