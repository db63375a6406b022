/*
 * Shows the battery result screen with its ad area, and runs a background-process clean when the
 * views are built. Back, from either the hardware key or the on-screen back icon, goes through one
 * guarded exit: it launches the main activity, shows an ad and finishes 500 ms later.
 * backPressEnabled blocks repeat exits until the delayed finish runs or the activity resumes.
 */
package com.plugin.charge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.plugin.ad.core.AdController;
import com.plugin.baseabs.AbsPluginActivity;
import com.plugin.baseabs.support.ProcessCleaner;
import com.plugin.pluginoutad.R;
import com.cydelor.common.eventcollector.EventCollector;

public class PowerResultActivity extends AbsPluginActivity {
    private TextView resultText;
    private boolean backPressEnabled = true;
    /**
     * False by default, so the custom exit transition is skipped unless this is changed.
     */
    private boolean exitAnimEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.plugin.charge.PowerResultActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_plugins_result_view);
        initViews();
        renderAds(findViewById(R.id.ad_root_view));
        EventCollector.logEvent(this, "feature_bat_review_show");
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.plugin.charge.PowerResultActivity");
        super.onResume();
        // Resuming re-arms back even if an earlier exit's delayed finish has not run yet.
        backPressEnabled = true;
    }

    public void initViews() {
        findViewById(R.id.result_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventCollector.logEvent(PowerResultActivity.this, "feature_bat_backup_btn_click");
                // Routing the click through onBackPressed makes it share the backPressEnabled
                // guard.
                onBackPressed();
            }
        });
        resultText = findViewById(R.id.result_txt_iv);
        resultText.setText(R.string.str_battery_has_been_optimized);
        ProcessCleaner.getInstance().cleanBackgroundProcesses(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        // While an exit is pending, further back presses are ignored, so launchMainActivity, showAd and
        // the delayed finish run once per exit.
        if (backPressEnabled) {
            exitWithAnimation();
        }
    }

    private void exitWithAnimation() {
        backPressEnabled = false;
        launchMainActivity();
        showAd(true);
        if (exitAnimEnabled)
            overridePendingTransition(R.anim.anim_show, R.anim.anim_stay);
        // The finish is posted on the result text's handler, 500 ms after the main activity is
        // launched and the ad shown. The flag is re-armed only after finish has been called.
        resultText.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                backPressEnabled = true;
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native ad for the inherited adType after the base class teardown.
        AdController.getInstance().destroyNativeAd(adType);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.plugin.charge.PowerResultActivity");
        super.onStart();
    }
}
