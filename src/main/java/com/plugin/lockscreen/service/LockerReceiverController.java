/*
 * Turns screen-off, clock and close-system-dialogs broadcasts into lock-screen actions: it
 * launches the lock activity, posts EventBus messages and queues notification refreshes.
 * registerReceiver builds the filter and registers the inherited receiver on the inherited
 * context, and unregisterReceiver undoes that. handleReceive dispatches on the action, but only
 * after the ad manager allows an ad. Both registration calls swallow every exception, so
 * registering twice, or unregistering when nothing is registered, fails silently.
 */
package com.plugin.lockscreen.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.plugin.ad.core.AdLibManager;
import com.plugin.baseabs.receiver.BaseReceiverController;
import com.plugin.baseabs.support.EventMessage;
import com.plugin.lockscreen.notification.NotificationIntentService;
import com.plugin.lockscreen.ui.LockActivity;

import org.greenrobot.eventbus.EventBus;

public class LockerReceiverController extends BaseReceiverController {

  /**
   * These are the values of the "reason" extra that count as going to the desktop. Any other
   * reason, or a missing extra, is ignored.
   */
  private final String gestureReason = "fs_gesture";
  private final String homeKeyReason = "homekey";

  private IntentFilter filter;

  public LockerReceiverController(Context context) {
    super(context);
  }

  @Override public void handleReceive(Context context, Intent intent) {

    Log.d("LockerReceiverControlle", "-----action--- " + intent.getAction());

    // This check runs before the switch, so when it returns false no lock screen, time update or
    // home-key event is produced.
    if (!AdLibManager.getInstance().shouldShowAd()){
      return;
    }

    context = context.getApplicationContext();
    if (intent != null && intent.getAction() != null) {
      switch (intent.getAction()) {
        case Intent.ACTION_SCREEN_OFF:
          //When lockerService received action screen off, then show lock activity.
          LockActivity.startLockActivity(context);
          break;
        case Intent.ACTION_TIME_TICK:
        case Intent.ACTION_TIME_CHANGED:
          // TIME_TICK arrives once per minute, so while the receiver is registered this posts the
          // update-time message and queues a notification refresh every minute.
          EventBus.getDefault().post(new EventMessage("intent.action.lock.update.time"));
          NotificationIntentService.enqueue(context, new Intent(context, NotificationIntentService.class));
          //Update notification when ACTION_TIME_TICK or ACTION_TIME_CHANGED
          break;
        case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
          //Handle home key clicking to show desktop
          String reason = intent.getStringExtra("reason");
          // Calling equals on the constant keeps a missing "reason" extra (null) from throwing.
          if (homeKeyReason.equals(reason) || gestureReason.equals(reason)) {
            EventBus.getDefault().post(new EventMessage("intent.action.update.lock.home.click.finish"));
          }
          break;
        default:
      }
    }
  }

  public void registerReceiver() {

    Log.i("devtag", "startReceiver");

    filter = new IntentFilter();
    filter.setPriority(1000);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    filter.addAction(Intent.ACTION_TIME_TICK);
    filter.addAction(Intent.ACTION_TIME_CHANGED);
    filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    try {
      // The receiver is registered from code because ACTION_SCREEN_OFF and ACTION_TIME_TICK are
      // delivered only to receivers registered at runtime, not to ones declared in the manifest.
      context.registerReceiver(receiver, filter);
    } catch (Exception e) {
    }
  }

  public void unregisterReceiver() {
    try {
      // If the receiver was never registered, the IllegalArgumentException is swallowed here.
      context.unregisterReceiver(receiver);
    } catch (Exception e) {
    }
  }
}
