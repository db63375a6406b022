/*
 * Plays a 3-second CPU animation: the background fades through three colours while a fan image
 * turns six times. When the rotation ends, it closes itself and starts two activities at once. The
 * launch target from AdLibManager's config goes below, with CpuResultActivity on top. The ad hooks
 * inherited from AbsPluginActivity are overridden with empty bodies, so this screen shows no ads.
 * Start, resume and create times go to AppStartTrace.
 */
package com.plugin.cpu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.plugin.ad.core.AdLibManager;
import com.plugin.baseabs.AbsPluginActivity;
import com.plugin.pluginoutad.R;
import com.plugin.util.util.AppUtils;

public class CpuAnimActivity extends AbsPluginActivity {

    /**
     * The layout whose backgroundColor property is animated.
     */
    private RelativeLayout container;
    private ImageView fanImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.plugin.cpu.CpuAnimActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_cup_anim_view);
        initViews();
    }

    public void initViews() {
        container = findViewById(R.id.cup_total_view);
        fanImageView = findViewById(R.id.cup_fan_iv);

        // ArgbEvaluator is needed because ofInt alone would interpolate the packed colour ints as
        // plain numbers. That would pass through unrelated hues instead of blending each channel.
        int[] colors = new int[]{Color.parseColor("#FF7963"), Color.parseColor("#FFEF57"), Color.parseColor("#639EFF")};
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(container, "backgroundColor", colors);
        colorAnim.setDuration(3000);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.start();

        // 360 * 6 = 2160 degrees, so six full turns. The accelerate-decelerate interpolator makes
        // the fan speed up and then slow to a stop.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(fanImageView, "rotation", 0f, 360 * 6f);
        rotationAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // The same 3000 ms as the colour animation, so both end together. Only this animator
        // carries the end listener.
        rotationAnim.setDuration(3000);
        rotationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With startActivities the last intent is on top. The result screen is therefore
                // shown first, and leaving it returns to the launch target instead of this
                // animation.
                finish();
                Intent[] intents = new Intent[2];
                intents[0] = AppUtils.createIntent(CpuAnimActivity.this, AdLibManager.getInstance().getConfig().getLaunchTarget());
                intents[1] = new Intent(CpuAnimActivity.this, CpuResultActivity.class);
                startActivities(intents);
            }
        });
        rotationAnim.start();
    }

    /**
     * Empty, so the base class's ad calls do nothing on this screen.
     */
    @Override
    public void showFeatureAd() {

    }

    @Override
    public void renderAds(View activityView) {

    }

    @Override
    public void showAd(boolean hideCheckbox) {

    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.plugin.cpu.CpuAnimActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.plugin.cpu.CpuAnimActivity");
        super.onStart();
    }
}
