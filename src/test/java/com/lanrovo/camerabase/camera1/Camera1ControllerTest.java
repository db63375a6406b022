/*
 * Exercises the Camera1 controller from CameraFactory on Robolectric's shadow camera. It selects
 * front facing, opens a picture session, crops a preview frame to a 1:1 clip and switches back to
 * the rear camera. Callbacks are logged as strings in events and polled with waitFor, since
 * opening and preview start come back through the main looper. A synthetic NV21 frame, whose luma
 * byte at each pixel equals its column, makes the crop offset readable from the first byte handed
 * to the frame callback.
 */
package com.lanrovo.camerabase.camera1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;

import com.cydelor.stickersdk.filter.CameraFrames;
import com.lanrovo.camerabase.CameraFactory;
import com.lanrovo.camerabase.CameraType;
import com.lanrovo.camerabase.base.AbsCameraController;
import com.lanrovo.camerabase.base.CamParam;
import com.lanrovo.camerabase.callback.CameraCallback;
import com.lanrovo.camerabase.callback.FrameCallback;
import com.lanrovo.camerabase.options.Facing;
import com.lanrovo.camerabase.options.SessionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Camera1ControllerTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private byte[] lastFrame;
    private int frameWidth, frameHeight;

    @Before
    public void setUp() {
        CameraFrames.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sleeps before each idle so background camera work can post, for up to 100 rounds of 10 ms.
     * Unlike the shared helper, it fails the test on timeout and prints the log.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 100 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    @Test
    public void opensPreviewsCropsFramesAndSwitchesFacing() throws Exception {
        AbsCameraController controller = CameraFactory.create(activity, CameraType.cam1);
        controller.setCameraCallback(new CameraCallback() {
            @Override
            public void onCameraOpened() {
                events.add("opened");
            }

            @Override
            public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
                events.add("texture");
            }

            @Override
            public void onPreviewStarting() {
                events.add("starting");
            }

            @Override
            public void onPreviewAvailable() {
                events.add("available");
            }

            @Override
            public void onCameraSwitched(int cameraId) {
                events.add("switched" + cameraId);
            }
        });
        controller.setFrameCallback(new FrameCallback() {
            @Override
            public void onPreviewFrame(byte[] nv21, int width, int height) {
                lastFrame = nv21;
                frameWidth = width;
                frameHeight = height;
            }
        });
        controller.setFacing(Facing.FRONT);
        CamParam param = controller.getCamParam();
        // Front facing selects camera id 1 with a 270 degree sensor rotation on this shadow setup.
        assertEquals(1, param.getCameraId());
        assertEquals(270, param.getRotCamera());

        // Asks for a square crop, checked below as a clip whose width equals the shorter preview
        // side.
        param.setRatioClip(new Point(1, 1));
        controller.openCamera(SessionType.PICTURE);
        waitFor("opened");
        waitFor("starting");
        assertTrue(events.contains("texture"));
        assertTrue(param.isCameraOpen());

        int w = param.getSizePreview().mWidth, h = param.getSizePreview().mHeight;
        assertEquals(Math.min(w, h), param.getSizeClip().mWidth);
        // NV21 size: w*h luma bytes followed by w*h/2 interleaved chroma bytes, left at zero here.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each luma byte holds its column cast to a byte, so values wrap every 256
                // columns; the expected value below is cast the same way.
                frame[y * w + x] = (byte) x;
            }
        }
        ((Camera.PreviewCallback) controller).onPreviewFrame(frame, Camera.open(0));
        waitFor("available");
        assertNotNull(lastFrame);
        assertEquals(param.getSizeClip().mWidth, frameWidth);
        assertEquals(param.getSizeClip().mHeight, frameHeight);
        // A centred crop starts (w - clip width)/2 columns in. For a 640x480 preview the clip is
        // 480 wide, so the first byte should be (byte) 80.
        assertEquals((byte) ((w - frameWidth) / 2), lastFrame[0]);

        controller.switchCamera();
        // Facing flips to BACK as soon as switchCamera returns, before the reopen is reported.
        assertEquals(Facing.BACK, param.getFacing());
        waitFor("opened");
        controller.closeCamera();
    }
}
