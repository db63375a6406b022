/*
 * Measures whether the face tracker runs fast enough by replaying one NV21 test frame from the
 * assets. startBenchmark creates and configures the tracker on a new thread, loads the frame, then
 * starts a handler thread and runs the measuring loop right away on that same new thread. The loop
 * times 50 tracker updates itself and posts face searches to the handler thread, which time
 * themselves; the callback receives isPerformanceOk once the loop ends.
 */
package com.lanrovo.detect;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.cydelor.common.utils.Log2;
import com.uls.multifacetrackerlib.UlsMultiTracker;
import com.uls.multifacetrackerlib.UlsTrackerMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TrackerBenchmark {

    private static final String TAG = TrackerBenchmark.class.getSimpleName();

    public interface ResultCallback {
        void onResult(boolean isOk);
    }

    private UlsMultiTracker tracker;
    private Handler watcherHandler;
    private HandlerThread watcherThread;
    /**
     * Set by a posted search while it runs so the loop does not queue another.
     */
    private boolean detecting = false;
    private byte[] testFrame = null;
    /**
     * -1 until the first sample; isPerformanceOk treats -1 as a failed measurement.
     */
    private int averageUpdateMs = -1;
    private int averageDetectMs = -1;
    private long lastDetectTime = 0L;
    private ResultCallback resultCallback;

    public void startBenchmark(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fixed settings, independent of any preview size.
                UlsMultiTracker multiTracker = UlsMultiTracker.getInstance(context, 3, UlsMultiTracker.UlsTrackerInterfaceType.NV21_BYTEARRAY);
                if (!multiTracker.activate("YOUR_ULS_ACTIVATION_KEY")) {
                    Log2.error(TAG, "Activation key failed.");
                } else {
                    multiTracker.initialise();
                }
                multiTracker.setTrackerConfidenceThreshold(0.3f, 0.2f);
                multiTracker.setTrackMode(UlsTrackerMode.TRACK_COMBINED);
                multiTracker.setHighPrecision(false);
                multiTracker.setSticky(true);
                multiTracker.setMinFaceSize(120);
                multiTracker.enableAutoScaleDown();
                tracker = multiTracker;

                InputStream inputStream = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    // The whole asset is buffered 1 KB at a time into one array; if reading fails
                    // testFrame stays null.
                    inputStream = context.getAssets().open("raw/moto.nv21");
                    int len;
                    byte[] buf = new byte[1024];
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    while ((len = inputStream.read(buf)) != -1) {
                        byteArrayOutputStream.write(buf, 0, len);
                    }
                    byteArrayOutputStream.flush();
                    testFrame = byteArrayOutputStream.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs on this init thread, so the 50-update loop inside runs here, not on the
                // watcher thread.
                startWatcherThread();
            }
        }, "UlsAdjustInitThread").start();
    }

    private void startWatcherThread() {
        if (null != watcherThread) {
            watcherThread.quit();
        }
        watcherThread = new HandlerThread("DetectWatcherThread");
        watcherThread.start();
        watcherHandler = new Handler(watcherThread.getLooper());
        // Called only after the handler exists, so the loop's searches can be posted.
        runWatchLoop();
    }

    private void stopWatcherThread() {
        if (null != watcherHandler) {
            if (null != watcherThread && watcherThread.isAlive()) {
                watcherHandler.removeCallbacksAndMessages(null);
                watcherHandler = null;
                watcherThread.quit();
            }
        }
    }

    private void runWatchLoop() {
        // The asset is read as a 640×480 NV21 frame; searches always use rotation 90.
        final byte[] data = testFrame;
        final int width = 640;
        final int height = 480;
        if (null == tracker) {
            return;
        }

        // Runs 50 updates; only those that report a face count toward the average.
        // Detections run at the same time on the watcher thread against the same tracker.
        for (int frame = 0; frame < 50; frame++) {
            long start = System.currentTimeMillis();
            int faceCount = tracker.update(data, width, height, UlsMultiTracker.ImageDataType.NV21);
            long end = System.currentTimeMillis();

            if (faceCount > 0) {
                // Integer averages truncate: updates of 12, 15 and 20 ms give 47 / 3 = 15.
                totalUpdateMs += (end - start);
                updateCount++;
                averageUpdateMs = totalUpdateMs / updateCount;
            }

            // Same scheduling rule as the live detector: fewer than three faces, none tracked or
            // 500 ms since the last search, and no search running.
            if (faceCount < 3 && (faceCount == 0 || (System.currentTimeMillis() - lastDetectTime) >= 500) && !detecting) {
                if (watcherHandler != null) {
                    watcherHandler.removeCallbacksAndMessages(null);
                    watcherHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            detecting = true;
                            long start = System.currentTimeMillis();
                            tracker.findFacesAndAdd(data, width, height, 90, UlsMultiTracker.ImageDataType.NV21);
                            detecting = false;
                            lastDetectTime = System.currentTimeMillis();
                            long cost = lastDetectTime - start;
                            Log2.debug(TAG, " detect cost = " + cost);
                            // Detect totals are updated on the watcher thread while the loop keeps
                            // running.
                            totalDetectMs += cost;
                            detectCount++;
                            averageDetectMs = totalDetectMs / detectCount;
                        }
                    });
                }
            }
        }
        // Called right after the loop; if no posted search has finished yet, averageDetectMs is
        // still -1 and the check fails.
        if (null != resultCallback) {
            resultCallback.onResult(isPerformanceOk());
        }
        Log2.debug(TAG, " update aver = " + averageUpdateMs);
        Log2.debug(TAG, " detect aver = " + averageDetectMs);
    }

    /**
     * These totals are never reset, so a second startBenchmark on the same object averages over
     * both runs.
     */
    int totalDetectMs = 0;
    int detectCount = 0;
    int updateCount = 0;
    int totalUpdateMs = 0;

    /**
     * Drops queued searches and quits the watcher thread; an update loop already under way keeps
     * running.
     */
    public void stop () {
        stopWatcherThread();
    }

    public boolean isPerformanceOk() {
        // Passes only when both averages were measured, the update average is at most 20 ms and
        // the detect average at most 250 ms; e.g. 15 and 240 pass, 21 and 240 fail.
        return averageUpdateMs > -1 && averageUpdateMs < 21 && averageDetectMs > -1 && averageDetectMs < 251;
    }

    public void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }
}
