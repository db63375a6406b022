/*
 * Adds analytics to the feature animation screens. The subclass sets animType with setAnimType to
 * one of the four type constants, and back presses and the home-click message from the event bus
 * then log an event named for that type. The activity registers with the event bus in onCreate and
 * unregisters in onDestroy, so Event only receives messages while the activity exists.
 */
package com.plugin.baseabs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.plugin.baseabs.support.EventMessage;
import com.plugin.util.view.RadarView;
import com.cydelor.common.eventcollector.EventCollector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AbsPluginAnimActivity extends AbsPluginActivity {

    private Context context;
    //雷达扫描
    protected RadarView radarView;

    /**
     * These finals have constant values, which lets them serve as switch case labels below.
     */
    public final int typeMemory = 0;
    public final int typeBattery = 1;
    public final int typeFlow = 2;
    public final int typeCpu = 3;
    /**
     * -1 matches no case, so until setAnimType is called neither back nor home clicks log
     * anything.
     */
    private int animType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity itself as the context that Event logs with.
        context = this;
        EventBus.getDefault().register(this);
    }

    public void initViews() {

    }


    @Override
    public void onBackPressed() {
        switch (animType) {
            case typeMemory:
                EventCollector.logEvent(this, "feature_sto_ani_backup_click");
                Log.i("plugin_anim", "TYPE_MEMORY click");
                break;
            case typeBattery:
                EventCollector.logEvent(this, "feature_bat_ani_backup_click");
                break;
            case typeFlow:
                EventCollector.logEvent(this, "feature_flow_ani_backup_click");
                break;
            case typeCpu:
                EventCollector.logEvent(this, "feature_CPU_ani_backup_click");
                break;
        }
        // The event is logged before super.onBackPressed finishes the activity.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setAnimType(int type) {
        animType = type;
    }

    /**
     * Delivered on the main thread; empty or null messages are ignored, and only the home-click
     * finish message is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMessage eventMessage) {
        String message = eventMessage.getMessage();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        switch (message) {
            case "intent.action.update.lock.home.click.finish":
                switch (animType) {
                    case typeMemory:
                        EventCollector.logEvent(context, "feature_sto_ani_home_click");
                        break;
                    case typeBattery:
                        EventCollector.logEvent(context, "feature_bat_ani_home_click");
                        break;
                    case typeFlow:
                        EventCollector.logEvent(context, "feature_flow_ani_home_click");
                        break;
                    case typeCpu:
                        EventCollector.logEvent(context, "feature_CPU_ani_home_click");
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

}
