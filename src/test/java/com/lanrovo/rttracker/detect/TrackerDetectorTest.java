/*
 * Feeds TrackerDetector blank NV21 frames synchronously. It checks the orientation reported for a
 * front camera mounted at 270 degrees on a device rotated 90, and that pausing freezes that
 * orientation.
 */
package com.lanrovo.rttracker.detect;

import static org.junit.Assert.assertEquals;

import com.cydelor.mediabridgelib.detect.OnDetectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackerDetectorTest {

    @Test
    public void tracksFrameUprightForCameraAndDeviceRotation() {
        TrackerDetector detector = new TrackerDetector(RuntimeEnvironment.getApplication());
        final int[] reported = {-1, -1};
        detector.setDetectListener(new OnDetectListener() {
            @Override
            public void onDetect(int orientation, int[] faceIDs, int faceCount, float[] points, float[] yawRot,
                                 float[] rollRot, float[] pitchRot, float[] moveX, float[] moveY, float[] scale) {
                reported[0] = orientation;
                reported[1] = faceCount;
            }
        });
        // Synchronous mode makes processFrame call the listener before returning, so reported can
        // be asserted right after.
        detector.setAsync(false);
        detector.setFrontCamera(true);
        detector.setCameraRotation(270);
        detector.setDeviceRotation(90);
        // A zeroed 64x48 NV21 buffer of 4608 bytes, which holds no face.
        detector.processFrame(new byte[64 * 48 * 3 / 2], 64, 48);

        // A front camera at 270 with the device at 90 is expected to give 180, with zero faces
        // found.
        assertEquals(180, reported[0]);
        assertEquals(0, reported[1]);
        assertEquals(180, detector.getOrientation());
        assertEquals(0, detector.getFacePoints().length);

        // While paused, a frame taken with device rotation 0 must leave the orientation at the 180
        // from the earlier frame.
        detector.setPaused(true);
        detector.setDeviceRotation(0);
        detector.processFrame(new byte[64 * 48 * 3 / 2], 64, 48);
        assertEquals(180, detector.getOrientation());
        detector.release();
    }
}
