/*
 * Drives the capture screen under Robolectric. Tests write a template package with FxResTest,
 * register a front camera and media durations with Robolectric shadows, then build the activity
 * with root_path and res_id extras. The shadow camera never produces frames, so runUntil feeds
 * preview frames into the camera controller and steps the main looper until a condition holds.
 * That stepping is what moves countdowns and recordings forward and hands the clip to
 * FxPreviewActivity. Helpers reach the controller by reflection on FxCameraView's private camera
 * field, and recorded clips are found as temp_ files in the app's files folder.
 */
package com.cydelor.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelor.fxcapture.FxCameraView;
import com.cydelor.fxcapture.FxResTest;
import com.lanrovo.camerabase.base.AbsCameraController;
import com.lanrovo.camerabase.base.Size;
import com.lanrovo.camerabase.options.CameraState;
import com.lanrovo.camerabase.options.Flash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FxCaptureActivityTest {

    /** Runs the screen's tasks one by one while its camera delivers a preview frame before each. */
    static void runUntil(FxCaptureActivity activity, Callable<Boolean> done) throws Exception {
        // Passes runTasks as true, so every pass also runs one queued main-looper task.
        runUntil(activity, done, true);
    }

    /**
     * Makes at most 500 passes and checks done before each one. The condition is a Callable, so
     * lambdas can read test state that changes, such as counters. With runTasks false only frames
     * are fed and queued main-looper work waits, which lets a test feed frames to a recording
     * before the clip's end can run.
     */
    static void runUntil(FxCaptureActivity activity, Callable<Boolean> done, boolean runTasks) throws Exception {
        AbsCameraController camera = camera(activity);
        // Opens the shadow camera 0 that the test registered, used only as the Camera argument of
        // onPreviewFrame.
        Camera device = Camera.open(0);
        // If done never turns true, the loop stops after 500 passes (about 2.5 s of sleeps) and
        // the caller's assertions then fail.
        for (int i = 0; i < 500 && !done.call(); i++) {
            // a camera delivers frames once its preview has started
            if (camera.getCamParam().getCameraState() == CameraState.STATE_IDLE) {
                // The buffer is sized as a 4:2:0 YUV frame at 12 bits per pixel. For a 1280x720
                // preview that is 1280*720*3/2 = 1,382,400 bytes. The cast below works only while
                // the controller implements Camera.PreviewCallback.
                Size size = camera.getCamParam().getSizePreview();
                ((Camera.PreviewCallback) camera).onPreviewFrame(new byte[size.mWidth * size.mHeight * 3 / 2], device);
            }
            // The short sleep lets work off the main looper consume the frame before the next
            // step.
            Thread.sleep(5);
            if (runTasks) {
                // Running a single task makes the condition get rechecked between tasks instead of
                // after the whole queue drains.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** The camera device of the screen's camera view. */
    static AbsCameraController camera(FxCaptureActivity activity) throws Exception {
        // Renaming the private camera field in FxCameraView makes this lookup throw
        // NoSuchFieldException.
        Field field = FxCameraView.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (AbsCameraController) field.get(cameraView(activity));
    }

    static FxCameraView cameraView(FxCaptureActivity activity) {
        // Takes the first child of the first child of fl_fxcapture, so any change to that nesting
        // breaks the cast.
        return (FxCameraView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_fxcapture)).getChildAt(0)).getChildAt(0);
    }

    /** Opens the capture screen by intent on a template (orientation 1 portrait, 0 landscape). */
    static ActivityController<FxCaptureActivity> open(int orientation) throws Exception {
        // Registers a front camera with sensor orientation 270 as id 0 before the activity opens a
        // camera.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission beforehand lets the screen's camera permission check pass
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        String root = FxResTest.writeTemplate(app, orientation);
        // The music goes in the clip's effect folder fx1, the same folder FxResModel reports the
        // BGM from.
        FxResTest.write(new File(root, "fx1/bgm.m4a"), "music");
        // Gives the guide video a 3000 ms duration, so the shadow media player can prepare that
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(root + "/course.mp4")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));

        // setup() takes the activity through create, start and resume, so the controller returned
        // here holds a resumed activity.
        return Robolectric.buildActivity(FxCaptureActivity.class,
                new Intent(app, FxCaptureActivity.class).putExtra("root_path", root).putExtra("res_id", "sky")).setup();
    }

    @Test
    public void recordsTheTemplateClipAndOpensThePreviewWithIt() throws Exception {
        FxCaptureActivity activity = open(1).get();

        // first use: the tips cover the screen until "got it"
        View tips = activity.findViewById(R.id.rl_foreGround);
        assertEquals(View.VISIBLE, tips.getVisibility());
        activity.findViewById(R.id.iv_got_it).performClick();
        assertEquals(View.GONE, tips.getVisibility());

        // record: the 3 s countdown (the menu's default) hides the controls, then the clip records
        activity.findViewById(R.id.iv_record).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_function).getVisibility());
        // Drains the posted tasks that bring up the countdown overlay.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_delay).getVisibility());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_delay_time)).getText().toString());
        // Steps frames and tasks until the screen starts another activity, which comes after the
        // countdown and the 3000 ms clip.
        runUntil(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FxPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Orientation 1 in the template gives is_vertical true.
        assertTrue(preview.getBooleanExtra("is_vertical", false));
        assertEquals("sky", preview.getStringExtra("fx_name"));
        // the recorded clip (the encoder stand-in writes what it was given), upright, at the rendered size
        String video = new String(Files.readAllBytes(new File(preview.getStringExtra("video_path")).toPath()));
        FxCameraView cameraView = cameraView(activity);
        // Passing the file content as the message prints it on failure. The clip must have the
        // camera view's output size and rotation 0, although the front sensor is at 270.
        assertTrue(video, video.endsWith(" size=" + cameraView.getOutFrameWidth() + "x" + cameraView.getOutFrameHeight()
                + " fps=30 rotation=0"));
    }

    @Test
    public void templateWithoutMusicRecordsOverItsFallbackVideoAndOpensThePreview() throws Exception {
        // Uses a back camera at 90 degrees as id 0, unlike the front camera at 270 that open
        // registers.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // no clips: no music to lay over the clip, and the video given with the intent is the guide
        File root = new File(app.getFilesDir(), "fx/plain");
        root.mkdirs();
        // Per FxResTest, an empty clips array gives no BGM and the null effect.
        FxResTest.write(new File(root, "config.json"), "{\"version\":1,\"orientation\":1,\"clips\":[]}");
        File course = new File(app.getFilesDir(), "course.mp4");
        FxResTest.write(course, "mp4");
        // Registered by plain file path, while open registers its course video through a Uri.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(course.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The video_url extra names the guide video to use when the template has none.
        FxCaptureActivity activity = Robolectric.buildActivity(FxCaptureActivity.class, new Intent(app, FxCaptureActivity.class)
                .putExtra("root_path", root.getPath()).putExtra("res_id", "plain").putExtra("video_url", course.getPath())).setup().get();
        activity.findViewById(R.id.iv_got_it).performClick();

        activity.findViewById(R.id.iv_record).performClick();
        runUntil(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertNotNull(preview);
        assertEquals(FxPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Only checks that the clip file is non-empty, not what it holds.
        assertTrue(new File(preview.getStringExtra("video_path")).length() > 0);
    }

    @Test
    public void pausingStopsTheCountdownOrDropsTheClipBeingRecorded() throws Exception {
        // Keeps the controller so the test can drive the pause and resume lifecycle steps.
        ActivityController<FxCaptureActivity> controller = open(1);
        FxCaptureActivity activity = controller.get();
        activity.findViewById(R.id.iv_got_it).performClick();

        // paused during the countdown: nothing records, and resuming brings the controls back
        activity.findViewById(R.id.iv_record).performClick();
        controller.pause();
        // Moves the clock 4 s, past the 3 s countdown, to show that a paused countdown never
        // fires.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_delay).getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_function).getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.cydelor.fxcapture.R$id.lottie_tip).getVisibility());

        // no delay (3, 5, 10, then 0 s): recording starts at once; paused mid-clip, the clip is dropped
        int[] frames = {0};
        // The && short-circuits, so frames[0] counts only once the preview is available and the
        // condition holds on the sixth such check. The one-element array lets the lambda change
        // the count.
        runUntil(activity, () -> camera(activity).getCamParam().isPreviewAvailable() && frames[0]++ == 5);
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.iv_delay).performClick();
        }
        // the torch chosen in the menu lights while recording, and goes off when it stops
        activity.findViewById(R.id.iv_flash).performClick();
        assertEquals(Flash.OFF, camera(activity).getCamParam().getFlash());
        activity.findViewById(R.id.iv_record).performClick();
        View tip = activity.findViewById(com.cydelor.fxcapture.R$id.lottie_tip);
        // With a delay of 0, the lottie tip shows as soon as recording begins.
        runUntil(activity, () -> tip.getVisibility() == View.VISIBLE);
        assertEquals(Flash.TORCH, camera(activity).getCamParam().getFlash());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_delay).getVisibility());
        // frames come in while the clip records, then the screen is paused before the clip ends
        frames[0] = 0;
        // Frames reach the recorder while main-looper tasks are held back, so the 3000 ms clip
        // cannot finish before the pause.
        runUntil(activity, () -> frames[0]++ == 10, false);
        controller.pause();
        // Polls for up to about 2 s, idling the looper each time, until the pause handling has
        // removed every temp_ file.
        for (int i = 0; i < 200 && recordedClips(activity).length > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, recordedClips(activity).length);
        assertEquals(Flash.OFF, camera(activity).getCamParam().getFlash());
        // Null means no preview screen was started for the dropped clip.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void landscapeTemplateTurnsTheControlsAndShowsItsTipsAfterTheFirstOnes() throws Exception {
        FxCaptureActivity activity = open(0).get();
        // A landscape template (orientation 0) turns the controls by 90 degrees.
        assertEquals(90f, activity.findViewById(R.id.iv_record).getRotation(), 0f);
        assertEquals(90f, activity.findViewById(R.id.iv_delay).getRotation(), 0f);
        // The landscape tips view is not in the hierarchy until the first tips are dismissed.
        assertNull(activity.findViewById(R.id.rl_hor_foreGround));
        activity.findViewById(R.id.iv_got_it).performClick();
        View horizontalTips = activity.findViewById(R.id.rl_hor_foreGround);
        assertEquals(View.VISIBLE, horizontalTips.getVisibility());
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.GONE, horizontalTips.getVisibility());
    }

    static File[] recordedClips(FxCaptureActivity activity) {
        // Returns null if the files folder cannot be listed. The filter matches the temp_ prefix
        // that recorded clips carry.
        return activity.getFilesDir().listFiles((dir, name) -> name.startsWith("temp_"));
    }
}
