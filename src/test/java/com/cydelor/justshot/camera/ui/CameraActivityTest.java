/*
 * End-to-end tests of the camera launcher under Robolectric with native graphics. CameraFrames is
 * installed before each test to supply preview frames. open() builds the activity, drops its
 * queued start intents and feeds frames, and each action on the screen is then followed to the
 * intent it starts next. Photos and clips come back as CaptureResultActivity intents, and that
 * page is built to save, share, edit and make a GIF. Other tests cover the camera switch, flash
 * and ratio controls, the gallery hand-off and the settings switches. The shared controller field
 * lets tearDown pause, stop and destroy whichever activity a test built.
 */
package com.cydelor.justshot.camera.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.advanceeditor.AdvanceEditorActivity;
import com.cydelor.app.AppPrefs;
import com.cydelor.app.FlashSettings;
import com.cydelor.justshot.advanceedit.file.CameraStorage;
import com.cydelor.justshot.camera.SettingsManager;
import com.cydelor.justshot.edit.CaptureResultActivity;
import com.cydelor.stickersdk.filter.CameraControlView;
import com.cydelor.stickersdk.filter.CameraFrames;
import com.lanrovo.camerabase.base.Size;
import com.lanrovo.camerabase.options.Flash;
import com.melnetor.gallery.GalleryRequestBuilder;
import com.melnetor.gallery.GalleryTestSupport;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.version2.GalleryActivity;
import com.melnetor.selfie.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    /**
     * Robolectric's application for the current test; its shadow records activities started
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open() or directly by a test; every test assigns it, because tearDown calls through
     * it.
     */
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    @Before
    public void setUp() throws Exception {
        // Both run before any activity is built, so the gallery and the camera frames are ready
        // when the launcher starts.
        GalleryTestSupport.setUp();
        CameraFrames.install();
    }

    @After
    public void tearDown() {
        // Takes the activity through the rest of its lifecycle so the camera is closed, as a pause
        // does, before the next test.
        controller.pause().stop().destroy();
    }

    /** The launcher with its camera previewing (the first start's benchmark screen left aside). */
    private View open() throws Exception {
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The empty loop above pops every start intent queued while building, such as the first
        // start's benchmark screen, so next() later sees only intents the test causes.
        View screen = activity.getWindow().getDecorView();
        // Frames fed into the decor view make the camera preview before any test acts on it.
        CameraFrames.feed(screen);
        return screen;
    }

    /** The screen started next, once a capture or recording has come back. */
    private Intent next() throws Exception {
        final Intent[] next = new Intent[1];
        // idleUntil repeats the check while the looper runs; the array carries out the intent the
        // lambda found, since a lambda can only capture effectively final locals.
        CameraFrames.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The file the result page reports saved, once its title names one ending in ext. */
    private static String saved(final TextView title, final String ext) throws Exception {
        // The title must read 'Saved <path>' and end with ext; the path is what follows the
        // 6-character prefix.
        CameraFrames.idleUntil(() -> title.getText().toString().startsWith("Saved ") && title.getText().toString().endsWith(ext));
        File file = new File(title.getText().toString().substring("Saved ".length()));
        // Copies go straight into CameraStorage.cameraDir with the SweetSnap_ name prefix.
        assertEquals(new File(CameraStorage.cameraDir), file.getParentFile());
        assertTrue(file.getName().startsWith("SweetSnap_"));
        return file.getPath();
    }

    /**
     * Checks that a capture's intent targets the result page and carries a non-empty JPEG, and
     * returns that file's path.
     */
    private static String photoResult(Intent result) {
        assertEquals(CaptureResultActivity.class.getName(), result.getComponent().getClassName());
        File photo = new File(result.getStringExtra(CaptureResultActivity.EXTRA_PATH));
        assertTrue(photo.getName().endsWith(".jpg"));
        assertTrue(photo.length() > 0);
        return photo.getPath();
    }

    @Test
    public void opensTheCameraAndReopensItAfterAPause() throws Exception {
        // Opening and releasing camera 0 sets ShadowCamera's last opened id to 0, so the wait
        // below passes only once the activity itself has opened camera 1.
        Camera.open(0).release();
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        ViewGroup container = controller.get().findViewById(R.id.camera_container);
        assertTrue(container.getChildAt(0) instanceof CameraControlView);
        CameraFrames.idleUntil(() -> ShadowCamera.getLastOpenedCameraId() == 1);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // the screen leaves: the camera closes; it opens again when the screen comes back
        controller.pause();
        // The id is set back to 0 while paused, so the check after resume proves a fresh open and
        // not the earlier one.
        Camera.open(0).release();
        controller.resume();
        CameraFrames.idleUntil(() -> ShadowCamera.getLastOpenedCameraId() == 1);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void shutterVolumeKeyAndForwardedTapEachTakeAPhoto() throws Exception {
        View screen = open();
        activity.findViewById(R.id.btn_capture).performClick();
        photoResult(next());

        // back from the result: a volume press takes a photo
        controller.pause().resume();
        // Each resume needs new frames before the next capture can be taken.
        CameraFrames.feed(screen);
        // dispatchKeyEvent returning true shows the volume key was consumed as a shutter press.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        photoResult(next());

        // with touch forwarding on, a tap on the preview takes one too
        controller.pause().resume();
        CameraFrames.feed(screen);
        // Forwarding is switched on through SettingsManager, the same store the settings screen
        // writes in settingsSwitchesWriteWhatTheCameraReads.
        SettingsManager.getInstance(app).setTouchForwardEnabled(true);
        SettingsManager.getInstance(app).setTouchForwardActive(true);
        View touch = activity.findViewById(R.id.touch_control);
        // A down and an up 50 ms apart at the same point make a tap, not a drag or a long press.
        long t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        photoResult(next());
    }

    @Test
    public void photoResultSavesSharesAndOpensTheEditor() throws Exception {
        open();
        activity.findViewById(R.id.btn_capture).performClick();
        Intent result = next();
        String photo = photoResult(result);
        // The result page is built from the very intent the camera sent.
        CaptureResultActivity page = Robolectric.buildActivity(CaptureResultActivity.class, result).setup().get();
        assertNotNull(((ImageView) page.findViewById(R.id.result_photo)).getDrawable());

        page.findViewById(R.id.btn_result_save).performClick();
        String copy = saved(page.findViewById(R.id.result_title), ".jpg");
        // The saved copy must match the capture byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(photo).toPath()), Files.readAllBytes(new File(copy).toPath()));
        // The copy must also appear once in MediaStore's images table, matched on its file path.
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.ImageColumns.DATA + "=?", new String[]{copy}, null)) {
            assertEquals(1, row.getCount());
        }

        page.findViewById(R.id.btn_result_share).performClick();
        // Share goes through a chooser: the started intent carries the ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI under the authority made of the package name plus
        // '.provider'.
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());

        page.findViewById(R.id.btn_result_edit).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(photo, edit.getStringExtra(AdvanceEditorActivity.EXTRA_PATH));
        // Building the editor with this intent must not finish it at once.
        assertFalse(Robolectric.buildActivity(AdvanceEditorActivity.class, edit).setup().get().isFinishing());

        page.findViewById(R.id.btn_result_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void videoControlRecordsAClipThatSavesSharesAndMakesAGif() throws Exception {
        View screen = open();
        TextView video = activity.findViewById(R.id.btn_video);
        // The button text switches between Video and Stop; frames are fed between the two clicks
        // so the clip has content.
        video.performClick();
        assertEquals("Stop", video.getText().toString());
        CameraFrames.feed(screen);
        video.performClick();
        assertEquals("Video", video.getText().toString());
        Intent result = next();
        String clip = result.getStringExtra(CaptureResultActivity.EXTRA_PATH);
        assertTrue(clip.endsWith(".mp4"));
        assertTrue(new File(clip).length() > 0);

        // the frames the device's decoder reads from the clip
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "400");
        // Registers frames at 0, 200000 and 400000 microseconds, three over the 400 ms duration,
        // for the GIF maker to read back.
        for (long us = 0; us <= 400000; us += 200000) {
            Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLUE);
            ShadowMediaMetadataRetriever.addFrame(clip, us, frame);
        }
        CaptureResultActivity page = Robolectric.buildActivity(CaptureResultActivity.class, result).setup().get();
        // The result page plays the clip through its VideoView.
        assertEquals(clip, shadowOf((android.widget.VideoView) page.findViewById(R.id.result_video)).getVideoPath());

        page.findViewById(R.id.btn_result_save).performClick();
        String copy = saved(page.findViewById(R.id.result_title), ".mp4");
        assertArrayEquals(Files.readAllBytes(new File(clip).toPath()), Files.readAllBytes(new File(copy).toPath()));

        page.findViewById(R.id.btn_result_gif).performClick();
        assertNotNull(((ImageView) page.findViewById(R.id.result_gif)).getDrawable());
        TextView speed = page.findViewById(R.id.btn_result_speed);
        speed.performClick();
        assertEquals("Speed 4.0", speed.getText().toString());
        page.findViewById(R.id.btn_result_save_gif).performClick();
        String gif = saved(page.findViewById(R.id.result_title), ".gif");
        // The frames are 64 pixels wide but the saved GIF is 240, so the GIF is not made at frame
        // size.
        assertEquals(240, BitmapFactory.decodeFile(gif).getWidth());

        page.findViewById(R.id.btn_result_share).performClick();
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
    }

    @Test
    public void switchFlashAndRatioControls() throws Exception {
        View screen = open();
        // CameraFrames.find returns the CameraControlView inside the screen; it starts on camera
        // 1, as the launcher opens it.
        CameraControlView camera = CameraFrames.find(screen);
        assertEquals(1, camera.getCameraId());
        activity.findViewById(R.id.btn_switch).performClick();
        // The switch happens off the click, so wait for camera 0 before checking.
        CameraFrames.idleUntil(() -> camera.getCameraId() == 0);
        assertEquals(0, camera.getCameraId());
        // Frames are fed again after the switch, before the flash control is used.
        CameraFrames.feed(screen);

        // the camera offers auto, on and off: the control steps through them and skips the torch
        TextView flash = activity.findViewById(R.id.btn_flash);
        assertEquals("Flash off", flash.getText().toString());
        flash.performClick();
        // The flash choice is kept in the FlashSettings singleton, apart from the button label.
        assertEquals(Flash.ON, FlashSettings.getInstance().getFlash());
        assertEquals("Flash on", flash.getText().toString());
        // The button is selected while flash is on and cleared again once it is back to off.
        assertTrue(flash.isSelected());
        flash.performClick();
        assertEquals("Flash auto", flash.getText().toString());
        flash.performClick();
        assertEquals("Flash off", flash.getText().toString());
        assertFalse(flash.isSelected());

        TextView ratio = activity.findViewById(R.id.btn_ratio);
        ratio.performClick();
        // One press gives 1:1, and the clip size read from the next frames is square.
        assertEquals("1:1", ratio.getText().toString());
        CameraFrames.feed(screen);
        Size clip = CameraFrames.clipSize(screen);
        assertEquals(clip.mWidth, clip.mHeight);
    }

    @Test
    public void galleryOpensThePickedPhotoInTheEditor() throws Exception {
        open();
        activity.findViewById(R.id.btn_gallery).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery screen is never run; the test calls the request's intent factory directly
        // with a picked photo.
        PhotoInfo picked = new PhotoInfo();
        picked.path = "/sdcard/DCIM/Camera/a.jpg";
        // The request is looked up by the 'uniquekey' long extra that the camera put on the
        // gallery intent.
        Intent edit = GalleryRequestBuilder.getRequest(gallery.getLongExtra("uniquekey", 0)).intentFactory.createIntent(picked);
        assertEquals(AdvanceEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(picked.path, edit.getStringExtra(AdvanceEditorActivity.EXTRA_PATH));
    }

    @Test
    public void settingsSwitchesWriteWhatTheCameraReads() throws Exception {
        open();
        activity.findViewById(R.id.btn_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        SettingsManager touch = SettingsManager.getInstance(app);
        // Records all five values, clicks each switch once, and expects each value flipped, which
        // holds whatever the starting values were.
        boolean[] before = {AppPrefs.isWatermarkEnabled(), AppPrefs.isMirror(), touch.isTouchDisabled(),
                touch.isTouchForwardEnabled(), touch.isTouchForwardActive()};
        for (int id : new int[]{R.id.sw_watermark, R.id.sw_mirror, R.id.sw_touch_disabled, R.id.sw_touch_forward,
                R.id.sw_touch_forward_active}) {
            page.findViewById(id).performClick();
        }
        boolean[] after = {AppPrefs.isWatermarkEnabled(), AppPrefs.isMirror(), touch.isTouchDisabled(),
                touch.isTouchForwardEnabled(), touch.isTouchForwardActive()};
        for (int i = 0; i < before.length; i++) {
            assertEquals(!before[i], after[i]);
        }

        page.findViewById(R.id.tv_setting_language).performClick();
        assertEquals("com.cydelor.justshot.LanguageSetActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
