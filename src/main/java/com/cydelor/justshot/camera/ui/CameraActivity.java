package com.cydelor.justshot.camera.ui;

import android.app.Activity;
import android.os.Bundle;

import sweet.facecamera.selfie.R;

/** The launcher: the camera screen that the language screen, the benchmark and the push notification return to. */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
    }
}
