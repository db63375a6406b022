/*
 * Plays a radar scanning animation for memory cleaning, then hands over to MemoryResultActivity
 * when the scan ends. onCreate records start-up timings, lets the window show over the lock
 * screen, sets up the radar and logs events. The radar reports back through ScanningListener, and
 * onScanFinished opens the result screen and closes this one.
 */
package com.plugin.memory;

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

public class MemoryActivity extends AbsPluginAnimActivity implements RadarView.ScanningListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.plugin.memory.MemoryActivity");

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_memory);

        initViews();

        // A noti_from of 1 marks a launch from a notification and is logged as a feature click;
        // any other value, including the -1 default, logs nothing.
        int notiFrom = getIntent().getIntExtra("noti_from", -1);
        if (1 == notiFrom) {
            Map<String, String> params = new HashMap<>(1);
            params.put("Features_ID", "Memory");
            EventCollector.logEventWithParams(this, "note_features_click", params);
        }
        // The feature ad is shown only when isAdEnabled returns false.
        if (!AdLibManager.getInstance().isAdEnabled()) {
            showFeatureAd();
        }
    }

    @Override
    public void initViews() {
        setAnimType(typeMemory);
        radarView = findViewById(R.id.radarView);
        radarView.setScanningListener(this);
        radarView.setPlugType(radarView.TYPE_MEMORY);
        // After 600 ms the finish_lock broadcast is sent, with any exception from it ignored, and
        // then the scan starts.
        radarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    MemoryActivity.this.sendBroadcast(new Intent("finish_lock"));
                } catch (Exception e) {
                }
                radarView.startScan();
            }
        }, 600);
        EventCollector.logEvent(MemoryActivity.this, "feature_sto_ani_show");
    }

    @Override
    public void onScanProgress(float percent) {
    }


    @Override
    public void onScanFinished() {
        // This is skipped when the activity is already finishing, so a late callback opens no
        // result screen.
        if (!this.isFinishing()) {
            Intent intent = new Intent(MemoryActivity.this, MemoryResultActivity.class);
            // The Features_ID string extra is passed on unchanged; it is null when the launching
            // intent had none.
            intent.putExtra("Features_ID", getIntent().getStringExtra("Features_ID"));
            startActivity(intent);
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
        AppStartTrace.setLauncherActivityOnResumeTime("com.plugin.memory.MemoryActivity");

        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.plugin.memory.MemoryActivity");

        super.onStart();
    }
}
