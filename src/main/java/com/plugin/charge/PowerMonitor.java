/*
 * Keeps the shared BatteryState current and posts an EventBus update when it changes.
 * handleReceive reacts to power connect and disconnect. While plugged in, a second receiver
 * listens for battery changes and marks the state charging. While unplugged, a self-reposting
 * runnable refreshes the state as not charging every 10 minutes. register must run first, since it
 * builds batteryFilter; unregister stops both receivers and the cycle.
 */
package com.plugin.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

import com.plugin.baseabs.receiver.BaseReceiverController;
import com.plugin.baseabs.support.EventMessage;
import com.cydelor.common.eventcollector.EventCollector;

import org.greenrobot.eventbus.EventBus;

public class PowerMonitor extends BaseReceiverController {
    private IntentFilter powerFilter;
    private IntentFilter batteryFilter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this monitor, so
     * delayedRefresh runs there.
     */
    private Handler handler = new Handler();
    private BatteryState batteryState = BatteryState.getInstance();
    private boolean refreshEnabled = true;

    /**
     * Refreshes level and scale as not charging, then re-posts itself while refreshEnabled is set.
     * Clearing the flag or removing the callback ends the cycle.
     */
    private Runnable delayedRefresh = new Runnable() {
        @Override
        public void run() {
            updateBatteryState(561);
            if (refreshEnabled) {
                scheduleDelayedRefresh();
            }
        }
    };

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) return;
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // The status is forced to charging whatever the intent's own status says; level
                // and scale come from a fresh sticky query.
                updateBatteryState(13361);
                EventBus.getDefault().post(new EventMessage("intent.action.update.power.status"));
            }
        }
    };

    public PowerMonitor(Context context) {
        super(context);
    }

    @Override
    public void handleReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        switch (intent.getAction()) {
            case Intent.ACTION_POWER_CONNECTED:
                EventCollector.logEvent(context, "locker_power_show");
                // Refresh is both disabled and removed, so nothing re-arms the 10-minute cycle
                // while plugged in.
                refreshEnabled = false;
                // exit from un plugged
                handler.removeCallbacks(delayedRefresh);
                // Registering for the sticky battery action delivers the current state at once, so
                // the charging update and event follow right away.
                registerBatteryReceiver();
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                unregisterBatteryReceiver();
                // exit from plugged, reset to not charging status
                updateBatteryState(561);
                refreshEnabled = true;
                scheduleDelayedRefresh();
                EventBus.getDefault().post(new EventMessage("intent.action.update.power.status"));
                break;
            case Intent.ACTION_BATTERY_LOW:
            case Intent.ACTION_BATTERY_OKAY:
                break;
            default:
                break;
        }
    }

    public void register() {
        powerFilter = new IntentFilter();
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        try {
            context.registerReceiver(receiver, powerFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Status -1 makes updateBatteryState derive charging from the current system status. If
        // the device is already charging, the battery receiver is registered here, because no
        // power-connected broadcast arrives for a device plugged in beforehand.
        updateBatteryState(-1);
        if (batteryState.isCharging()) {
            registerBatteryReceiver();
        }
    }

    private void registerBatteryReceiver() {
        try {
            context.registerReceiver(batteryReceiver, batteryFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterBatteryReceiver() {
        try {
            context.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshEnabled = false;
        handler.removeCallbacks(delayedRefresh);
        // Unregistering a receiver that is not registered throws; that is caught and logged, so
        // this call does not need to track whether the receiver is live.
        unregisterBatteryReceiver();
    }

    private void scheduleDelayedRefresh() {
        if (refreshEnabled) {
            // 600 * 1000 ms is 10 minutes.
            handler.postDelayed(delayedRefresh, 600 * 1000);
        }
    }

    private void updateBatteryState(int status) {
        // A null receiver only returns the sticky ACTION_BATTERY_CHANGED intent and registers
        // nothing. If no intent is returned, the snapshot is left unchanged.
        Intent batteryBroadcast = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryBroadcast != null) {
            // For example, EXTRA_STATUS CHARGING or FULL gives 13361; DISCHARGING, NOT_CHARGING,
            // UNKNOWN or a missing extra (-1) gives 561.
            if (status == -1) {
                int batteryStatus = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                switch (batteryStatus) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                    case BatteryManager.BATTERY_STATUS_FULL:
                        status = 13361;
                        break;
                    default:
                        status = 561;
                }
            }
            batteryState.setStatus(status);
            batteryState.setLevel(batteryBroadcast.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
            batteryState.setScale(batteryBroadcast.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
        }
    }
}
