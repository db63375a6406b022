/*
 * Shows the CPU result screen with a fixed "great condition" title and a native ad area. Building
 * the views also asks ProcessCleaner to clean background processes. Back presses, from the
 * hardware key or the header button, go through exitWithAnimation. That method opens the main
 * activity, shows an ad and finishes after 500 ms, while canExit drops repeated presses. onDestroy
 * releases the native ad for adType.
 */
package com.plugin.cpu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.plugin.ad.core.AdController;
import com.plugin.baseabs.AbsPluginActivity;
import com.plugin.baseabs.support.ProcessCleaner;
import com.plugin.pluginoutad.R;
import com.cydelor.common.eventcollector.EventCollector;

public class CpuResultActivity extends AbsPluginActivity {

    private TextView titleText;
    /**
     * False from the start of an exit until the delayed finish runs or the screen resumes, so back
     * presses in between are ignored.
     */
    private boolean canExit = true;
    /**
     * When true, the exit uses anim_show as the incoming transition.
     */
    private boolean animateExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.plugin.cpu.CpuResultActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_plugins_result_view);

        initViews();
        // Called after setContentView and initViews because it needs ad_root_view from the
        // inflated layout.
        renderAds(this.findViewById(R.id.ad_root_view));

        EventCollector.logEvent(this, "feature_CPU_review_show");
    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.plugin.cpu.CpuResultActivity");
        super.onResume();
        // Reopens the back path if the user returns here before the delayed finish has run.
        canExit = true;
    }

    public void initViews() {
        findViewById(R.id.result_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventCollector.logEvent(CpuResultActivity.this, "feature_CPU_backup_btn_click");
                onBackPressed();
            }
        });
        titleText = findViewById(R.id.result_txt_iv);
        titleText.setText(R.string.str_phone_in_great_condition);

        // Runs on every creation of this screen, using the application context.
        ProcessCleaner.getInstance().cleanBackgroundProcesses(getApplicationContext());
    }


    /**
     * super is not called, so the default finish is replaced by the animated exit, and presses
     * while canExit is false do nothing.
     */
    @Override
    public void onBackPressed() {
        if (canExit) {
            exitWithAnimation();
        }
    }

    /**
     * canExit is cleared first so a second press during the delay is dropped. The main activity
     * and ad start before the 500 ms delayed finish, posted on titleText, closes this screen.
     */
    private void exitWithAnimation() {
        canExit = false;
        launchMainActivity();
        showAd(true);
        if (animateExit) {
            overridePendingTransition(R.anim.anim_show, 0);
        }
        titleText.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                canExit = true;
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adType is a base-class field naming which native ad to release.
        AdController.getInstance().destroyNativeAd(adType);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.plugin.cpu.CpuResultActivity");
        super.onStart();
    }
}
