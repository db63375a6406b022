/*
 * Hands the clip path, orientation and effect name to the preview view model, forwards each
 * lifecycle step to it after the framework's own, and closes when the view model reports a share.
 */
package com.cydelor.fx;

import android.app.Activity;
import android.os.Bundle;

/**
 * Host of {@link FxPreviewViewModel}: loops the recorded clip and saves it; back asks whether to
 * remake it.
 */
public class FxPreviewActivity extends Activity {
    public static final String EXTRA_VIDEO_PATH = "video_path";
    public static final String EXTRA_VERTICAL = "is_vertical";
    public static final String EXTRA_FX_NAME = "fx_name";

    private FxPreviewViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new FxPreviewViewModel(this);
        // A missing orientation extra counts as vertical.
        mViewModel.onCreate(getIntent().getStringExtra(EXTRA_VIDEO_PATH), getIntent().getBooleanExtra(EXTRA_VERTICAL, true),
                getIntent().getStringExtra(EXTRA_FX_NAME));
        mViewModel.setOnShareListener(videoPath -> finish());
    }

    @Override
    public void onBackPressed() {
        // The framework's back handling is not called, so back does not close the screen by
        // itself; what happens is up to the view model.
        mViewModel.onBackPressed();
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
