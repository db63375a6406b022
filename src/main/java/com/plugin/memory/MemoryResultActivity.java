/*
 * Shows the result of a memory clean next to an ad, and goes back to the main screen on back.
 * initViews wires the back button, fills the result text and starts cleaning background processes.
 * updateResultText reads the last clean time from CleanTimePrefs and the count from MemoryStats,
 * then saves the current time. Back presses go through exitWithAnimation, which canFinish guards.
 */
package com.plugin.memory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.plugin.ad.core.AdController;
import com.plugin.baseabs.AbsPluginActivity;
import com.plugin.baseabs.support.ProcessCleaner;
import com.plugin.pluginoutad.R;
import com.cydelor.common.eventcollector.EventCollector;

import java.util.Random;

public class MemoryResultActivity extends AbsPluginActivity {

    private TextView resultText;
    /**
     * This flag is cleared while an exit is under way, so repeated back presses start only one
     * exit; it is set again in onResume and after finish.
     */
    private boolean canFinish = true;
    private boolean shouldAnimateExit = false;

    @Override
    protected void onCreate(Bundle state) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.plugin.memory.MemoryResultActivity");

        super.onCreate(state);
        setContentView(R.layout.main_plugins_result_view);
        initViews();
        renderAds(findViewById(R.id.ad_root_view));
        EventCollector.logEvent(MemoryResultActivity.this, "feature_sto_review_show");
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.plugin.memory.MemoryResultActivity");

        super.onResume();
        canFinish = true;
    }

    public void initViews() {
        findViewById(R.id.result_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventCollector.logEvent(MemoryResultActivity.this, "feature_sto_backup_btn_click");
                onBackPressed();
            }
        });
        resultText = findViewById(R.id.result_txt_iv);
        updateResultText();
        ProcessCleaner.getInstance().cleanBackgroundProcesses(getApplicationContext());
    }

    private void updateResultText() {
        long now = System.currentTimeMillis();
        long lastTime = CleanTimePrefs.getCleanTime(this);
        // Within 3 minutes (180000 ms) of the last saved clean, e.g. 2 minutes later, the
        // perfect-condition text shows. A never-saved time of 0 always falls through to the
        // cleaned-count text.
        if (now - lastTime <= 3 * 60 * 1000) {
            resultText.setText(R.string.str_phone_in_perfect_condition);
        } else {
            // nextInt(200) gives 0..199. Taking % 151 wraps 151..199 to 0..48, so randomCount stays in
            // 50..200.
            int randomCount = 50 + (new Random().nextInt(200) % (200 - 50 + 1));
            int cleaned = MemoryStats.getInstance().getCleanedCount();
            // A stored count of 0 is treated as none recorded and replaced by the random count.
            if (cleaned != 0) {
                resultText.setText(getString(R.string.str_cleaned, cleaned));
            } else {
                resultText.setText(getString(R.string.str_cleaned, randomCount));
            }
        }
        // The time is saved on every visit, so a second visit within 3 minutes shows the
        // perfect-condition text.
        CleanTimePrefs.saveCleanTime(this, now);
    }

    @Override
    public void onBackPressed() {
        if (canFinish) {
            exitWithAnimation();
        }
    }

    private void exitWithAnimation() {
        canFinish = false;
        launchMainActivity();
        showAd(true);
        if (shouldAnimateExit) {
            overridePendingTransition(R.anim.anim_show, 0);
        }
        // finish runs 500 ms after the main activity launch and the ad have been started.
        resultText.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                canFinish = true;
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdController.getInstance().destroyNativeAd(adType);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.plugin.memory.MemoryResultActivity");

        super.onStart();
    }
}
