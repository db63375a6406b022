/*
 * Runs the CPU feature's radar-style scan screen and, when the scan reports it is done, opens
 * CpuResultActivity and closes itself. onCreate builds the view, and initViews starts the scan
 * after a short delay. onCreate then shows a feature ad only when AdLibManager reports ads are not
 * enabled. It also logs a click event when the lock notification's CPU button opened the screen.
 * Each lifecycle override records its time with AppStartTrace before calling super.
 */
package com.plugin.cpu;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.plugin.ad.core.AdLibManager;
import com.plugin.baseabs.AbsPluginAnimActivity;
import com.plugin.pluginoutad.R;
import com.plugin.util.view.RadarView;
import com.cydelor.common.eventcollector.EventCollector;

import java.util.HashMap;
import java.util.Map;

public class CpuActivity extends AbsPluginAnimActivity implements RadarView.ScanningListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The time is recorded before super.onCreate, so the base class's setup falls inside the
        // measured span.
        AppStartTrace.setLauncherActivityOnCreateTime("com.plugin.cpu.CpuActivity");
        super.onCreate(savedInstanceState);
        // Lets this window show above the lock screen, since the lock notification's CPU button
        // launches it directly.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_cup);

        initViews();

        // The feature ad is shown only when isAdEnabled returns false.
        if (!AdLibManager.getInstance().isAdEnabled()) {
            showFeatureAd();
        }

        // 从常驻通知栏的CPU按钮进入
        int notiFrom = getIntent().getIntExtra("noti_from", -1);
        // The value 2 is the "from" code that NotificationBuilders.buildLockNotification gives the
        // CPU button. The receiver's launch sets no noti_from, so it reads as -1 and nothing is
        // logged here.
        if (2 == notiFrom) {
            Map<String, String> valuesMap = new HashMap<>(1);
            valuesMap.put("Features_ID", "Cpu");
            EventCollector.logEventWithParams(this, "note_features_click", valuesMap);
        }

    }

    @Override
    public void initViews() {
        setAnimType(typeCpu);

        // radarView is not declared in this class, so it comes from the base class. The listener
        // is set before startScan so that onScanFinished reaches this activity.
        radarView = findViewById(R.id.radarView);
        radarView.setScanningListener(this);
        radarView.setPlugType(radarView.TYPE_CUP);

        // After 600 ms the "finish_lock" broadcast is sent and then the scan starts. Any exception
        // from sendBroadcast is swallowed so that startScan still runs.
        radarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    sendBroadcast(new Intent("finish_lock"));
                } catch (Exception e) {
                }
                radarView.startScan();
            }
        }, 600);
        EventCollector.logEvent(this, "feature_CPU_ani_show");
    }

    @Override
    public void onScanProgress(float value) {
    }

    @Override
    public void onScanFinished() {
        // Skips the hand-off if the activity is already closing. Features_ID is passed on as
        // received, so the result screen gets null when it was absent.
        if (!isFinishing()) {
            Intent it = new Intent(this, CpuResultActivity.class);
            it.putExtra("Features_ID", getIntent().getStringExtra("Features_ID"));
            startActivity(it);
            finish();
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.plugin.cpu.CpuActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.plugin.cpu.CpuActivity");
        super.onStart();
    }
}
