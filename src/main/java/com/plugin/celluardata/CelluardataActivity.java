/*
 * Shows the data-usage (flow) scanning animation, then hands off to CelluardataResultActivity.
 * onCreate builds the views, and the RadarView scan starts 600 ms later. When the view reports
 * through the ScanningListener callbacks that the scan finished, the result screen is launched and
 * this one finishes. Firebase start-trace times are recorded at create, start and resume.
 */
package com.plugin.celluardata;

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

public class CelluardataActivity extends AbsPluginAnimActivity implements RadarView.ScanningListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.plugin.celluardata.CelluardataActivity");
        super.onCreate(savedInstanceState);
        // Add this flag the activity can run on locked screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_celluardata);
        initViews();
        if (!AdLibManager.getInstance().isAdEnabled()) {
            showFeatureAd();
        }
        // noti_from is -1 when the extra is absent; only the value 3 logs a feature click with
        // Features_ID Flow.
        int notiFrom = getIntent().getIntExtra("noti_from", -1);
        if (3 == notiFrom) {
            Map<String, String> params = new HashMap<>(1);
            params.put("Features_ID", "Flow");
            EventCollector.logEventWithParams(this, "note_features_click", params);
        }
    }

    @Override
    public void initViews() {
        setAnimType(typeFlow);
        radarView = findViewById(R.id.radarView);
        radarView.setScanningListener(this);
        radarView.setPlugType(radarView.TYPE_FLOW);
        // The delay holds back both the finish_lock broadcast and the scan start by 600 ms. Any
        // exception from sending is swallowed so the scan still starts.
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
        EventCollector.logEvent(this, "feature_flow_ani_show");
    }

    @Override
    public void onScanProgress(float progress) {
    }

    @Override
    public void onScanFinished() {
        // The isFinishing check stops a scan that ends after the activity began finishing from
        // opening the result screen. The Features_ID extra is forwarded as is, and is null when
        // absent.
        if (!this.isFinishing()) {
            Intent intent = new Intent(this, CelluardataResultActivity.class);
            intent.putExtra("Features_ID", getIntent().getStringExtra("Features_ID"));
            this.startActivity(intent);
            this.finish();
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
        AppStartTrace.setLauncherActivityOnResumeTime("com.plugin.celluardata.CelluardataActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.plugin.celluardata.CelluardataActivity");
        super.onStart();
    }
}
