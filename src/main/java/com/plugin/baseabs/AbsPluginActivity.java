/*
 * Base activity for the plugin's feature screens, which pick ad settings from the launching
 * intent's Features_ID extra. showFeatureAd and renderAds both copy the chosen type and position
 * from the ad library config into the shared adType and adPosition fields. showAd later reads
 * adPosition to request an interstitial, so those fields must be filled before it runs.
 * launchMainActivity opens the host app's launcher activity named in the same config.
 */
package com.plugin.baseabs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.plugin.ad.core.AdController;
import com.plugin.ad.core.AdLibManager;
import com.plugin.ad.core.NativeAdCache;
import com.plugin.pluginoutad.R;
import com.cydelor.common.utils.DensityUtils;
import com.cydelor.ad.nativead.NativeAdHolder;

public abstract class AbsPluginActivity extends Activity {
    /**
     * Both stay 0 unless a Features_ID case matches; an id that matches no case keeps whatever an
     * earlier call stored.
     */
    protected int adType = 0;
    protected int adPosition = 0;

    public void showFeatureAd() {
        if (AdLibManager.getInstance().getConfig() == null || !(getIntent().hasExtra("Features_ID"))) {
            return;
        }
        String featuresId = getIntent().getStringExtra("Features_ID");
        // Only "notify" and "lock" change the fields here; "call" and any other id fall to default
        // and keep the previous values.
        switch (featuresId) {
            case "notify":
                adType = AdLibManager.getInstance().getConfig().getNotifyAdType();
                adPosition = AdLibManager.getInstance().getConfig().getNotifyAdPosition();
                break;
            case "lock":
                adType = AdLibManager.getInstance().getConfig().getLockAdType();
                adPosition = AdLibManager.getInstance().getConfig().getLockAdPosition();
                break;
            default:
                break;
        }
        // Loads a native ad with no holder or callback, then requests the interstitial using the
        // adPosition just chosen.
        AdController.getInstance().loadNativeAd(this, null, null, adType);
        showAd(false);
    }

    public void renderAds(View rootView) {

        // The ad layout is inflated into rootView as a child, so rootView must be a ViewGroup; any
        // other view fails fast.
        if (!(rootView instanceof ViewGroup)) {
            throw new IllegalStateException("rootView is not ViewGroup!");
        }

        if (AdLibManager.getInstance().isAdEnabled() || AdLibManager.getInstance().getConfig() == null) {
            return;
        }

        //根据功能ID选择对应的广告配置
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String featuresId = intent.getStringExtra("Features_ID");
        if (featuresId == null) {
            return;
        }

        switch (featuresId) {
            case "notify":
                adType = AdLibManager.getInstance().getConfig().getNotifyAdType();
                adPosition = AdLibManager.getInstance().getConfig().getNotifyAdPosition();
                break;
            case "lock":
                adType = AdLibManager.getInstance().getConfig().getLockAdType();
                adPosition = AdLibManager.getInstance().getConfig().getLockAdPosition();
                break;
            // The call screen sets only the ad type; adPosition keeps its earlier value, which is
            // 0 on a fresh activity.
            case "call":
                adType = AdLibManager.getInstance().getConfig().getCallAdType();
                break;
            default:
                break;
        }

        //加载布局，适配广告，获取容器布局
        getLayoutInflater().inflate(R.layout.native_base_ads_top, (ViewGroup) rootView);
        float padding = 12.0F;
        // Cover width is the screen width minus 12dp on each side, and height keeps a 1.9:1 ratio.
        // For example, a 1080px screen at 3x density gives coverWidth = 1080 - 72 = 1008 and height 530.
        int coverWidth = getWindowManager().getDefaultDisplay().getWidth() - DensityUtils.dp2px(getApplicationContext(), padding) * 2;
        View coverImage = rootView.findViewById(R.id.native_coverImage);
        coverImage.getLayoutParams().height = (int) (coverWidth * 1.0f / 1.9);

        NativeAdHolder nativeHolder = new NativeAdHolder.Builder(rootView)
                .setTitleId(R.id.native_title)
                .setIconId(R.id.native_coverImage)
                .setBodyId(R.id.native_description)
                .setCtaId(R.id.native_titleForAdButton)
                .setAdChoicesId(R.id.fb_adchoicesrootview)
                .build();
        // rootView becomes visible only when the ad starts showing, so the ad area stays as the
        // layout left it if no ad loads.
        AdController.getInstance().loadNativeAd(getApplicationContext(), nativeHolder, new NativeAdCache.LoadCallback() {
            @Override
            public void onShowStart() {
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

            }
        }, adType);
    }

    public void showAd(boolean hideCheckbox) {

        AdController.getInstance().loadInterstitial(getApplicationContext(), adPosition, hideCheckbox);
    }

    protected void launchMainActivity() {
        // Does nothing without a config or a launcher activity name; the component is resolved
        // inside this app's own package.
        if (AdLibManager.getInstance().getConfig() == null
                || AdLibManager.getInstance().getConfig().getLauncherActivity() == null) {
            return;
        }
        Intent mainActivityIntent = new Intent();
        // NEW_TASK starts the activity in a new task or brings its existing task to the front.
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainActivityIntent.setComponent(new ComponentName(getPackageName(), AdLibManager.getInstance().getConfig().getLauncherActivity()));
        startActivity(mainActivityIntent);
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
