package com.cydelor.justshot.camera.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cydelor.ad.AdPlaceHolderActivity;
import com.cydelor.ad.AdPosition;
import com.cydelor.ad.AdSdkManager;
import com.cydelor.ad.AppAdManger;
import com.cydelor.ad.gift.InterstitialGiftBox;
import com.cydelor.ad.open.AppOpenAdListener;
import com.cydelor.app.DialogHelper;
import com.cydelor.base.ValueProvider;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.BaseActivity;
import com.cydelor.justshot.LanguageSetActivity;
import com.cydelor.justshot.PerformanceActivity;
import com.cydelor.justshot.camera.TouchControlView;
import com.cydelor.justshot.manager.ADManager;
import com.cydelor.push.PushDispatcher;
import com.cydelor.stickersdk.filter.CameraControlView;
import com.cydelor.stickersdk.filter.FocusRenderView;
import com.cydelor.support.AppUtils;

import sweet.facecamera.selfie.R;

/** The launcher: the camera screen that the language screen, the benchmark and the push notification return to. */
public class CameraActivity extends BaseActivity {

    private CameraControlView cameraView;
    private InterstitialGiftBox giftBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ViewGroup container = findViewById(R.id.camera_container);
        cameraView = new CameraControlView(this);
        container.addView(cameraView);
        FocusRenderView focusView = new FocusRenderView(this);
        container.addView(focusView);
        cameraView.setFocusView(focusView);
        cameraView.setViewHeightProvider(new ValueProvider<Integer>() {
            @Override
            public Integer get() {
                return AppConfig.getInstance().screenHeight;
            }
        });
        ((TouchControlView) findViewById(R.id.touch_control)).setTouchControlListener(new TouchControlView.TouchControlListener() {
            @Override
            public void onTapAt(float x, float y) {
                cameraView.tapToFocus(x, y);
            }

            @Override
            public void onHorizontalSwipe(int dir) {
            }

            @Override
            public void onTouchUp(MotionEvent ev) {
            }

            @Override
            public void onTouchDown(MotionEvent ev) {
            }
        });
        // Opens the camera the first time.
        cameraView.setPreviewRatio(new Point(4, 3), 0);
        findViewById(R.id.tv_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CameraActivity.this, LanguageSetActivity.class));
            }
        });
        // The tracker benchmark has not run on this device yet: it runs once, then comes back here.
        if (AppUtils.getAdjustTimes(getApplicationContext()) > 0) {
            startActivity(new Intent(this, PerformanceActivity.class));
        } else if (AppConfig.shouldShowRatePrompt()) {
            DialogHelper.showRateDialog(this);
        }
        PushDispatcher.getInstance().dispatch(this, getIntent());
        AdSdkManager.getInstance().initAdSdk(this);
        // The app-open ad (slot 921) shows on its placeholder screen once loaded; that screen loads
        // the next one when it closes.
        if (!AppConfig.getInstance().isVipAds()) {
            AppAdManger.getInstance().loadOpenAds(this, 921, new AppOpenAdListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdLoadSuccess() {
                    if (!isFinishing()) {
                        AdPlaceHolderActivity.start(CameraActivity.this);
                    }
                }

                @Override
                public void onAdLoadFail() {
                }
            });
        }
        giftBox = new InterstitialGiftBox(this, findViewById(R.id.btn_giftbox));
        final View banner = findViewById(R.id.home_banner_ad);
        // The ad waits for the ad SDK's config, which may still be loading here.
        ADManager.getInstance().loadAd(this, AdPosition.HOME_BANNER_NATIVE);
        ADManager.getInstance().showAd(banner, new ADManager.OnAdResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                banner.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.resume();
    }

    @Override
    protected void onPause() {
        cameraView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cameraView.release2();
        super.onDestroy();
        giftBox.onDestory();
        ADManager.getInstance().destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        PushDispatcher.getInstance().dispatch(this, intent);
    }
}
