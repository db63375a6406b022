/*
 * Runs a device performance benchmark behind a looping progress bar, then moves on to the camera
 * screen. Two paths end the wait: the benchmark's onResult callback, or a 2-second timeout that
 * polls isPerformanceOk. The finished flag lets only the first of them act. That first result
 * resets the adjust counter, then clears the adjust flag when performance is fine or stops the
 * benchmark when it is not, and starts CameraActivity before finishing. onDestroy stops the
 * benchmark, the animation and any pending timeout.
 */
package com.cydelor.justshot;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.lanrovo.detect.TrackerBenchmark;
import com.cydelor.justshot.camera.ui.CameraActivity;
import com.cydelor.support.AppUtils;

public class PerformanceActivity extends Activity implements TrackerBenchmark.ResultCallback {

    private static final String TAG = PerformanceActivity.class.getSimpleName();
    TrackerBenchmark faceDetector = null;

    ValueAnimator progressAnimator;
    Handler handler = null;

    /**
     * Set by the first call to onDetectionFinished, so a later callback or timeout cannot open the
     * camera a second time.
     */
    boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.cydelor.justshot.PerformanceActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);

        // Start the benchmark and listen for its result
        faceDetector = new TrackerBenchmark();

        faceDetector.startBenchmark(getApplicationContext());
        faceDetector.setResultCallback(this);

        setupProgressAndDetection();
    }

    private void setupProgressAndDetection() {
        handler = new Handler();
        final ProgressBar progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        // Loops from 0 to 100 every 2000 ms without end; it only fills the wait, and onDestroy
        // cancels it.
        progressAnimator = ValueAnimator.ofInt(0, 100).setDuration(2000);
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                progress_bar.setProgress(value);
            }
        });
        progressAnimator.start();

        // Fallback after 2000 ms, one animation cycle: reads the benchmark's verdict at that
        // moment instead of waiting for onResult. Skipped once releaseDetector has cleared
        // faceDetector.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (faceDetector != null) {
                    boolean result = faceDetector.isPerformanceOk();
                    onDetectionFinished(result);
                }
            }
        }, 2000);
    }

    private void onDetectionFinished(boolean result) {
        if (finished) {
            return;
        }
        finished = true;

        // Runs on either outcome, so the counter is back at zero whenever this screen completes.
        AppUtils.setAdjustTimes(getApplicationContext(), 0);

        if (result) {
            markLaunchCompleted();
        } else {
            // The benchmark is stopped here only on a poor result; on success it keeps running
            // until onDestroy releases it.
            releaseDetector();
        }

        // Jump to camera
        Intent intent = new Intent(PerformanceActivity.this, CameraActivity.class);
        startActivity(intent);
        finish();
    }

    private void markLaunchCompleted() {
        AppUtils.clearAdjustFlag(getApplicationContext());
    }

    private void releaseDetector() {
        //Stop detection
        if (faceDetector != null) {
            faceDetector.stop();
            faceDetector = null;
        }
    }

    @Override
    public void onResult(boolean result) {
        onDetectionFinished(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseDetector();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (handler != null) {
            // Drops the pending timeout so it cannot call onDetectionFinished after the activity
            // is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.cydelor.justshot.PerformanceActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.cydelor.justshot.PerformanceActivity");
        super.onStart();
    }
}
