package com.cydelor.stickersdk.filter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lanrovo.camerabase.base.Size;
import com.lanrovo.camerabase.options.CameraState;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The device's cameras for tests that go through the camera screen: Robolectric's camera opens but
 * sends no preview frames, so a test hands the screen's camera view its frames as the device would.
 */
public final class CameraFrames {

    /** A back camera (0) and a front one (1), and the camera permission granted. */
    public static void install() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The camera view under root, or null. */
    public static CameraControlView find(View root) {
        if (root instanceof CameraControlView) {
            return (CameraControlView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            CameraControlView view = find(((ViewGroup) root).getChildAt(i));
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The size the camera view under root crops its frames to (its preview ratio). */
    public static Size clipSize(View root) {
        return find(root).camParam.getSizeClip();
    }

    /** Once the camera view under root has started its preview, hands it one frame and idles until it previews. */
    public static void feed(View root) throws Exception {
        final CameraControlView view = find(root);
        if (view == null) {
            return;
        }
        idleUntil(() -> view.camParam.getCameraState() == CameraState.STATE_IDLE && view.camParam.isCameraOpen());
        if (view.camParam.getCameraState() != CameraState.STATE_IDLE) {
            return;
        }
        Size size = view.camParam.getSizePreview();
        ((Camera.PreviewCallback) view.cameraController).onPreviewFrame(new byte[size.mWidth * size.mHeight * 3 / 2],
                Camera.open(view.getCameraId()));
        idleUntil(view::isPreviewing);
    }

    /** Idles the main looper, with time for the camera and render threads, until done or about three seconds. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
