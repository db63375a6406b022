/*
 * Reacts to phone state broadcasts. On ringing it may ask the lock screen to close. When the line
 * goes idle with a SIM present, it opens the call record screen after 500 ms and may ask the lock
 * screen to start again. Lock screen requests go out as EventMessage strings on the event bus, and
 * CallLivePrefs decides which steps run.
 */
package com.plugin.calllive;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.plugin.baseabs.support.EventMessage;
import com.plugin.util.util.permission.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

public class PhoneBroadcastReceiver extends BroadcastReceiver {
    /**
     * This is static, so the flag set on ringing is still seen by a later broadcast even if it
     * arrives at a different instance of this receiver.
     */
    private static boolean wasRinging = false; //来电响铃时关闭过锁屏，挂断后为false
    private String callState;
    private Context context;        //接收器获取上下文
    private CallLivePrefs callLivePrefs;
    /**
     * Created with the looper of the thread that builds the receiver, and that looper runs the
     * delayed launch.
     */
    private Handler handler = new Handler();
    private Runnable launchRecordTask = new Runnable() {
        @Override
        public void run() {
            // Uses the context stored by the latest onReceive. NEW_TASK is needed to start an
            // activity from a receiver context, and the "call" Features_ID selects the call ad
            // settings.
            Intent intent = new Intent(context, CallRecordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Features_ID", "call");
            context.startActivity(intent);
        }
    };

    /**
     * 监听通话状态，决定发送不同的事件类型<br>
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        callState = bundle.getString(TelephonyManager.EXTRA_STATE);     //来电状态
        this.context = context;
        if (callLivePrefs == null) {
            callLivePrefs = new CallLivePrefs(context);
        }
        //TelephonyManager.EXTRA_STATE_IDLE   来电：振铃--空闲----呼出：摘机--空闲
        if (!TextUtils.isEmpty(callState)) {
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(callState)) {
                if (callLivePrefs.isLockscreenOpen()) {

                    wasRinging = true;
                    EventBus.getDefault().post(
                            new EventMessage("intent.action.finish.LockActivity"));
                }
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(callState)) {
                //呼叫或接电话过程中的状态
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(callState)) {
                if (CallLogHelper.isSimReady(context)) {
                    if (callLivePrefs.isCallLiveEnabled() && PermissionHelper.hasPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, context)) {
                        handler.postDelayed(launchRecordTask, 500);
                    }

                    // wasRinging resets only here, so while the lock screen flag stays on, it
                    // remains set until a later idle state.
                    if (!callLivePrefs.isLockscreenOpen() && wasRinging) {
                        EventBus.getDefault().post(
                                new EventMessage("intent.action.start.LockActivity"));
                        wasRinging = false;
                    }
                }
            }
        }
    }
}
