/*
 * Handles the tap and swipe-away broadcasts that NotificationBuilders attaches to feature
 * notifications. The "type" extra holds the notification id, which is also the request code: 153
 * battery, 256 CPU, 4610 cell data, 4097 memory. A tap opens the matching feature activity and
 * logs "note_click". Both a tap and a delete stamp that feature's show time in NotificationPrefs.
 * NotificationIntentService then waits its full interval from that moment before posting again.
 * The context and prefs are created on the first broadcast an instance receives.
 */
package com.plugin.lockscreen.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.plugin.celluardata.CelluardataActivity;
import com.plugin.charge.PowerActivity;
import com.plugin.cpu.CpuActivity;
import com.plugin.memory.MemoryActivity;
import com.cydelor.common.eventcollector.EventCollector;

import java.util.HashMap;
import java.util.Map;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set from the application context on the first onReceive; the null checks make later calls on
     * the same instance reuse it, together with prefs.
     */
    private Context context;
    private NotificationPrefs prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        if (this.prefs == null) {
            this.prefs = new NotificationPrefs(this.context);
        }

        String action = intent.getAction();
        if (action != null) {
            // -1 when the extra is missing, which matches no case in either switch: nothing starts
            // or is recorded, though note_click is still logged with an empty map.
            int type = intent.getIntExtra("type", -1);
            switch (action) {
                case "intent.action.send.notification.click":
                    // 手动点击通知，启动入口
                    startFeatureActivity(type);
                    recordShown(type);
                    break;
                case "intent.action.send.notification.cancel":
                    // 用户主动删除通知，记录显示时间
                    recordShown(type);
                    break;
                default:
                    break;
            }
        }
    }

    private void startFeatureActivity(int type) {
        Map<String, String> valuesMap = new HashMap<>(1);
        switch (type) {
            case 153:
                valuesMap.put("Features_ID", "Battery");
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity. Features_ID "notify" is later passed
                // on by CpuActivity to its result screen.
                context.startActivity(new Intent(context, PowerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("Features_ID", "notify"));
                break;
            case 256:
                valuesMap.put("Features_ID", "Cpu");
                context.startActivity(new Intent(context, CpuActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("Features_ID", "notify"));
                break;
            case 4610:
                valuesMap.put("Features_ID", "Flow");
                context.startActivity(new Intent(context, CelluardataActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("Features_ID", "notify"));
                break;
            case 4097:
                valuesMap.put("Features_ID", "Memory");
                context.startActivity(new Intent(context, MemoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("Features_ID", "notify"));
                break;
            default:
                break;
        }

        // Logged for every tap, including unknown types, where the map stays empty.
        EventCollector.logEventWithParams(context, "note_click", valuesMap);
    }

    /**
     * Uses the same id-to-feature mapping as startFeatureActivity; each setter stores the current
     * wall-clock time, and unknown ids store nothing.
     */
    public void recordShown(int type) {
        switch (type) {
            case 153:
                prefs.setPowerShowTime();
                break;
            case 256:
                prefs.setCpuShowTime();
                break;
            case 4610:
                prefs.setCellDataShowTime();
                break;
            case 4097:
                prefs.setMemoryShowTime();
                break;
            default:
                break;
        }
    }
}
