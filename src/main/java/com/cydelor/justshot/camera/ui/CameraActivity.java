package com.cydelor.justshot.camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydelor.app.DialogHelper;
import com.cydelor.justshot.AppConfig;
import com.cydelor.push.PushDispatcher;

import sweet.facecamera.selfie.R;

/** The launcher: the camera screen that the language screen, the benchmark and the push notification return to. */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        if (AppConfig.shouldShowRatePrompt()) {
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
