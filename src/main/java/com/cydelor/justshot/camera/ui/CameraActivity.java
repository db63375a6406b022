package com.cydelor.justshot.camera.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cydelor.app.DialogHelper;
import com.cydelor.base.ValueProvider;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.BaseActivity;
import com.cydelor.justshot.LanguageSetActivity;
import com.cydelor.justshot.PerformanceActivity;
import com.cydelor.justshot.camera.TouchControlView;
import com.cydelor.push.PushDispatcher;
import com.cydelor.stickersdk.filter.CameraControlView;
import com.cydelor.stickersdk.filter.FocusRenderView;
import com.cydelor.support.AppUtils;

import sweet.facecamera.selfie.R;

/** The launcher: the camera screen that the language screen, the benchmark and the push notification return to. */
public class CameraActivity extends BaseActivity {

    private CameraControlView cameraView;
    private CameraEffectMenus effectMenus;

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
        effectMenus = new CameraEffectMenus(this, cameraView);
        // The tracker benchmark has not run on this device yet: it runs once, then comes back here.
        if (AppUtils.getAdjustTimes(getApplicationContext()) > 0) {
            startActivity(new Intent(this, PerformanceActivity.class));
        } else if (AppConfig.shouldShowRatePrompt()) {
            DialogHelper.showRateDialog(this);
        }
        PushDispatcher.getInstance().dispatch(this, getIntent());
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
        effectMenus.release();
        cameraView.release2();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        PushDispatcher.getInstance().dispatch(this, intent);
    }
}
