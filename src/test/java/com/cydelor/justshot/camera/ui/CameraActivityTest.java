package com.cydelor.justshot.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;

import com.cydelor.stickersdk.filter.CameraControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private static void idleUntilOpened(int cameraId) throws Exception {
        for (int i = 0; i < 200 && ShadowCamera.getLastOpenedCameraId() != cameraId; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void opensTheCameraAndReopensItAfterAPause() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.open(0).release();

        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        ViewGroup container = controller.get().findViewById(R.id.camera_container);
        assertTrue(container.getChildAt(0) instanceof CameraControlView);
        idleUntilOpened(1);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // the screen leaves: the camera closes; it opens again when the screen comes back
        controller.pause();
        Camera.open(0).release();
        controller.resume();
        idleUntilOpened(1);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        controller.pause().stop().destroy();
    }
}
