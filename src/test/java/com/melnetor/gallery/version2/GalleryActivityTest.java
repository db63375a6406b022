/*
 * Robolectric tests of the single-pick gallery screen. Before each test the shared set-up runs,
 * then three images in two buckets are added: one 2 hours old, one 1 hour old and one 1 minute
 * old. open builds the activity from an intent and pumps it. The tests then tap views and check
 * the result intent, the started activities, the visible views and the files left on disk. The
 * grid is expected newest first, so tile 0 is new.png, tile 1 is shot.png and tile 2 is old.png.
 */
package com.melnetor.gallery.version2;

import static com.melnetor.gallery.GalleryTestSupport.find;
import static com.melnetor.gallery.GalleryTestSupport.findText;
import static com.melnetor.gallery.GalleryTestSupport.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.gallery.R;
import com.melnetor.gallery.GalleryRequestBuilder;
import com.melnetor.gallery.GalleryTestSupport;
import com.melnetor.gallery.TestMediaStore;
import com.melnetor.gallery.widget.PhotoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/**
 * Single-pick gallery on photos put into the media store. Legacy graphics: Glide and the
 * thumbnail loader decode on their own threads.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private Application app;
    /**
     * The tests keep these files so they can check result URIs, paths and deletions against them.
     */
    private File newest, middle, oldest;
    private ActivityController<GalleryActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = GalleryTestSupport.setUp();
        long now = System.currentTimeMillis() / 1000;
        File dir = new File(app.getExternalFilesDir(null), "DCIM");
        // Bucket 1 ("Camera") holds old.png and new.png; bucket 2 ("Screens") holds only shot.png.
        oldest = TestMediaStore.addImage(app, dir, "old.png", 1, "Camera", now - 7200, 0xffff0000);
        middle = TestMediaStore.addImage(app, dir, "shot.png", 2, "Screens", now - 3600, 0xff00ff00);
        newest = TestMediaStore.addImage(app, dir, "new.png", 1, "Camera", now - 60, 0xff0000ff);
    }

    @After
    public void tearDown() {
        // Destroying the activity after each test stops its work from running into the next test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private GalleryActivity open(Intent intent) throws Exception {
        // setup takes the activity through create, start, resume and visible; pump then lets the
        // grid load.
        controller = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        pump();
        return controller.get();
    }

    private RecyclerView grid(GalleryActivity a) {
        // Tests expect the grid to be child 0 of galleryLayout; elsewhere child 2 is the delete
        // button.
        return (RecyclerView) a.galleryLayout.getChildAt(0);
    }

    @Test
    public void answersAnotherAppsPickWithTheTappedPhoto() throws Exception {
        // With ACTION_GET_CONTENT, a single tap is expected to finish the activity with RESULT_OK
        // and the tapped photo's file URI.
        GalleryActivity a = open(new Intent(Intent.ACTION_GET_CONTENT).setClass(app, GalleryActivity.class));
        PhotoView first = find(grid(a), PhotoView.class).get(0);
        first.performClick();

        ShadowActivity sa = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        assertEquals(Uri.fromFile(newest), sa.getResultIntent().getData());
    }

    @Test
    public void picksThroughTheCallersFactoryAndRelaysItsResult() throws Exception {
        // start launches the gallery with the request; the shadow records that intent, and the
        // test builds the activity from it.
        GalleryRequestBuilder.of(1)
                .setCallback(info -> new Intent("sweet.facecamera.selfie.EDIT").putExtra("path", info.path))
                .start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        GalleryActivity a = open(started);
        find(grid(a), PhotoView.class).get(1).performClick();

        // The intent made by the callback must be started for a result, so the edit screen's
        // answer comes back to this activity.
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(middle.getPath(), edit.intent.getStringExtra("path"));
        // the camera keeps request code 258 for itself
        assertNotEquals(258, edit.requestCode);
        // Delivering RESULT_OK with extras must finish the gallery and pass those extras on to its
        // own caller.
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("saved", "/x.jpg"));
        assertTrue(a.isFinishing());
        assertEquals("/x.jpg", shadowOf(a).getResultIntent().getStringExtra("saved"));
    }

    @Test
    public void folderListSwitchesTheGridToTheTappedBucket() throws Exception {
        GalleryActivity a = open(new Intent(app, GalleryActivity.class));
        TextView title = a.findViewById(R.id.top_title);
        assertEquals("All photos", title.getText().toString());
        assertEquals(3, find(grid(a), PhotoView.class).size());

        a.findViewById(R.id.top_other_bucket).performClick();
        pump();
        // The test expects type 2 while the folder list is shown, and type 1 once a bucket has
        // been chosen.
        assertEquals(2, a.galleryLayout.getType());
        TextView screens = findText(a.galleryLayout, "Screens");
        assertNotNull(screens);
        ((View) screens.getParent()).performClick();
        pump();

        assertEquals("Screens", title.getText().toString());
        assertEquals(1, a.galleryLayout.getType());
        assertEquals(1, find(grid(a), PhotoView.class).size());
    }

    @Test
    public void browseOpensAtTheTappedPhotoAndBackReturnsToTheGrid() throws Exception {
        GalleryActivity a = open(new Intent(app, GalleryActivity.class));
        View expand = find(grid(a), PhotoView.class).get(0);
        ((View) expand.getParent()).findViewById(R.id.iv_gallery_expand).performClick();
        pump();

        View browse = a.findViewById(R.id.viewpage_li);
        TextView title = a.findViewById(R.id.top_title);
        assertEquals(View.VISIBLE, browse.getVisibility());
        // The title reads position over count: the first of three photos.
        assertEquals("1/3", title.getText().toString());

        // Back must close the pager and restore the grid title without finishing the activity.
        a.onBackPressed();
        assertEquals(View.GONE, browse.getVisibility());
        assertEquals("All photos", title.getText().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void editModeDeletesTheSelectedPhotosFromDiskAndStore() throws Exception {
        GalleryActivity a = open(new Intent(app, GalleryActivity.class));
        // A long click enters edit mode with tile 0 (new.png) selected; the tap on tile 2 then
        // adds old.png.
        find(grid(a), PhotoView.class).get(0).performLongClick();
        pump();
        find(grid(a), PhotoView.class).get(2).performClick();
        pump();
        View delete = a.galleryLayout.getChildAt(2);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The confirm button's id is looked up by its resource name at run time.
        ShadowDialog.getLatestDialog().findViewById(
                app.getResources().getIdentifier("back_dialog_confirm", "id", app.getPackageName())).performClick();
        pump();

        // Only the two selected files are gone; shot.png stays on disk, and the grid and the store
        // each keep one entry.
        assertFalse(newest.exists());
        assertFalse(oldest.exists());
        assertTrue(middle.exists());
        assertEquals(1, find(grid(a), PhotoView.class).size());
        try (android.database.Cursor c = app.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void videoTileShowsItsLengthAndBrowsesToItsFirstFrame() throws Exception {
        File clip = TestMediaStore.addVideo(app, new File(app.getExternalFilesDir(null), "Movies"), "clip.mp4",
                3, "Movies", System.currentTimeMillis() / 1000, 65000);
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The shadow retriever returns this 64 by 48 frame for time 0 of this path; a tile bitmap
        // 64 pixels wide shows that frame was used as the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, frame);
        GalleryActivity a = open(new Intent(app, GalleryActivity.class));

        View tile = (View) find(grid(a), PhotoView.class).get(0).getParent();
        TextView length = tile.findViewById(R.id.tv_gallery_duration);
        assertEquals(View.VISIBLE, length.getVisibility());
        assertEquals("01:05", length.getText().toString());
        assertEquals(64, ((BitmapDrawable) ((PhotoView) tile.findViewById(R.id.pv_gallery_photo)).getDrawable()).getBitmap().getWidth());

        tile.findViewById(R.id.iv_gallery_expand).performClick();
        pump();
        // With the clip added there are four items. For a video the editor button is expected to
        // be disabled and the play control to be visible.
        assertEquals("1/4", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
        assertFalse(a.findViewById(R.id.ibtn_editor).isEnabled());
        // Only shown views are searched, so an iv_control on a hidden page is not picked.
        View play = find(a.findViewById(R.id.fm_touchviewpager_parent), View.class).stream()
                .filter(v -> v.getId() == R.id.iv_control).findFirst().get();
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void cameraTileCapturesIntoTheProviderAndPicksTheShot() throws Exception {
        GalleryActivity a = open(new Intent(Intent.ACTION_PICK).setClass(app, GalleryActivity.class));
        ((View) findText(grid(a), "Camera").getParent()).performClick();

        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // 258 is the request code the camera capture is expected to use.
        assertEquals(258, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI comes from a FileProvider authority; the set-up cleared FileProvider's
        // cached roots, so it resolves against this test's files folder.
        assertEquals("sweet.facecamera.selfie.provider", output.getAuthority());

        // The camera returns an empty intent, so the picked URI can only be the output URI the
        // activity created itself.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertTrue(a.isFinishing());
        assertEquals(output, shadowOf(a).getResultIntent().getData());
    }

    @Test
    public void cameraShotIsPickedWhenTheCameraReturnsNoIntent() throws Exception {
        GalleryActivity a = open(new Intent(Intent.ACTION_PICK).setClass(app, GalleryActivity.class));
        ((View) findText(grid(a), "Camera").getParent()).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();

        // The data intent is null here, and the result must still carry the output URI.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(a).getResultIntent().getData());
    }
}
