/*
 * Takes CameraControlView through opening, previewing, recording, flash, capture and switching
 * cameras on Robolectric's camera. That camera sends no frames, so the test hands the controller
 * zeroed frames of width × height × 3/2 bytes itself. Native graphics mode is on so that captured
 * bitmaps are actually drawn.
 */
package com.cydelor.stickersdk.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;

import com.cydelor.base.ValueProvider;
import com.lanrovo.camerabase.options.Flash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraControlViewTest {

    /**
     * Each round sleeps 10 ms and advances the main looper by 20 ms, for up to 200 rounds. This
     * gives the camera and render threads time while posted work runs, and it returns quietly on
     * timeout.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    @Test
    public void previewsCapturesAndSwitches() throws Exception {
        // Registers a back camera as id 0 and a front camera as id 1, and grants the camera
        // permission.
        CameraFrames.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        final CameraControlView view = new CameraControlView(activity);
        view.setViewHeightProvider(new ValueProvider<Integer>() {
            @Override
            public Integer get() {
                return 640;
            }
        });
        activity.setContentView(view);
        view.resume();
        // Asks for a 4:3 preview; the view then opens the front camera, id 1, as the check below
        // shows.
        view.setPreviewRatio(new Point(4, 3), 0);
        idleUntil(() -> view.camParam.getCameraState() == com.lanrovo.camerabase.options.CameraState.STATE_IDLE);
        assertEquals(1, view.getCameraId());

        com.lanrovo.camerabase.base.Size preview = view.camParam.getSizePreview();
        // A 640×480 preview, for example, would need 640 × 480 × 3 / 2 = 460800 bytes.
        byte[] frame = new byte[preview.mWidth * preview.mHeight * 3 / 2];
        Camera device = Camera.open(1);
        ((Camera.PreviewCallback) view.cameraController).onPreviewFrame(frame, device);
        // The view only counts as previewing once a frame has arrived through the preview
        // callback.
        idleUntil(() -> view.isPreviewing());
        assertTrue(view.isPreviewing());

        final File video = new File(activity.getFilesDir(), "clip.mp4");
        view.startRecording(video.getPath());
        // The sleeps around the second frame give the recorder a frame to write while recording is
        // on.
        Thread.sleep(100);
        ((Camera.PreviewCallback) view.cameraController).onPreviewFrame(frame, device);
        Thread.sleep(100);
        view.stopRecording();
        // The clip is written asynchronously, so the test polls until the file has content.
        idleUntil(() -> video.length() > 0);
        assertTrue(video.length() > 0);

        view.setFlashMode(Flash.ON);
        assertTrue(view.isFlashOn());

        final String[] result = new String[1];
        final boolean[] called = new boolean[1];
        // The captured path arrives only through the callback, and called records that it ran.
        view.captureWithCallback(new CameraControlView.CaptureCallback() {
            @Override
            public void onCaptureResult(String path, float dar) {
                result[0] = path;
                called[0] = true;
            }
        });
        idleUntil(() -> called[0]);
        assertTrue(called[0]);
        assertNotNull(result[0]);
        assertTrue(new File(result[0]).length() > 0);

        // Switching from the front camera moves to id 0, the back camera.
        view.switchCamera();
        idleUntil(() -> view.getCameraId() == 0);
        assertEquals(0, view.getCameraId());
    }
}
