/*
 * Passes the template folder, resource id and video URL from the intent to the capture view model,
 * and forwards each lifecycle step to it after the framework's own. Once the view model reports a
 * finished recording, it starts the preview screen with the clip path, its orientation and the
 * resource id as the effect name.
 */
package com.cydelor.fx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Host of {@link FxCaptureViewModel}: records a template's clip from the template folder the
 * intent names, then opens {@link FxPreviewActivity} with the result.
 */
public class FxCaptureActivity extends Activity {
    public static final String EXTRA_ROOT_PATH = "root_path";
    public static final String EXTRA_RES_ID = "res_id";
    public static final String EXTRA_VIDEO_URL = "video_url";

    private FxCaptureViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a local because the finish listener reuses it as the preview's effect name.
        String resId = getIntent().getStringExtra(EXTRA_RES_ID);
        mViewModel = new FxCaptureViewModel(this);
        mViewModel.onCreate(getIntent().getStringExtra(EXTRA_ROOT_PATH), resId, getIntent().getStringExtra(EXTRA_VIDEO_URL));
        // Each finished recording starts a new preview screen; this screen stays underneath it.
        mViewModel.setOnRecordFinishListener((videoPath, isVertical) -> startActivity(new Intent(this, FxPreviewActivity.class)
                .putExtra(FxPreviewActivity.EXTRA_VIDEO_PATH, videoPath)
                .putExtra(FxPreviewActivity.EXTRA_VERTICAL, isVertical)
                .putExtra(FxPreviewActivity.EXTRA_FX_NAME, resId)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewModel.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewModel.onDestroy();
    }
}
