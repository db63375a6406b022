/*
 * Starts a TrackerBenchmark on the application context and expects it to end on its own with a
 * failed result when the tracker finds no face. It then checks that isPerformanceOk agrees and
 * stops the benchmark.
 */
package com.lanrovo.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrackerBenchmarkTest {

    @Test
    public void benchmarkEndsAndFailsWhenTheTrackerFindsNoFace() throws Exception {
        // Capacity one: a second onResult would make add throw, so the callback is expected
        // exactly once.
        final BlockingQueue<Boolean> results = new ArrayBlockingQueue<>(1);
        TrackerBenchmark benchmark = new TrackerBenchmark();
        benchmark.setResultCallback(new TrackerBenchmark.ResultCallback() {
            @Override
            public void onResult(boolean isOk) {
                results.add(isOk);
            }
        });
        benchmark.startBenchmark(RuntimeEnvironment.getApplication());
        // poll returns null if no result arrives within ten seconds, which also fails this
        // equality.
        assertEquals(Boolean.FALSE, results.poll(10, TimeUnit.SECONDS));
        assertFalse(benchmark.isPerformanceOk());
        benchmark.stop();
    }
}
