package com.cydelor.justshot.camera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydelor.app.DialogHelper;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.BaseActivity;
import com.cydelor.justshot.LanguageSetActivity;
import com.cydelor.justshot.PerformanceActivity;
import com.cydelor.push.PushDispatcher;
import com.cydelor.support.AppUtils;

import sweet.facecamera.selfie.R;

/** The launcher: the camera screen that the language screen, the benchmark and the push notification return to. */
public class CameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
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
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        PushDispatcher.getInstance().dispatch(this, intent);
    }
}
