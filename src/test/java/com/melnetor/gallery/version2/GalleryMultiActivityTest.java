/*
 * Robolectric tests of the multi-pick gallery screen. In the first test three images are added, a
 * callback factory joins the selected paths, and the stored request's span count is set to 2
 * before the activity is built from the started intent. A fixed sequence of taps then checks the
 * limit toast, the confirm button's state, the selection strip and the order of the paths handed
 * over. The second test checks that a camera result with no intent still adds a photo to the
 * selection.
 */
package com.melnetor.gallery.version2;

import static com.melnetor.gallery.GalleryTestSupport.find;
import static com.melnetor.gallery.GalleryTestSupport.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.gallery.R;
import com.melnetor.gallery.GalleryRequestBuilder;
import com.melnetor.gallery.GalleryTestSupport;
import com.melnetor.gallery.IntentFactory;
import com.melnetor.gallery.TestMediaStore;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.gallery.widget.GalleryDelLayout;
import com.melnetor.gallery.widget.PhotoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryMultiActivityTest {
    private ActivityController<GalleryMultiActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void exactCountSelectionGoesToTheCallersFactory() throws Exception {
        Application app = GalleryTestSupport.setUp();
        long now = System.currentTimeMillis() / 1000;
        File dir = new File(app.getFilesDir(), "DCIM");
        // Dates are 30, 20 and 10 seconds ago, so newest first the tiles are c.png, b.png and
        // a.png.
        File a = TestMediaStore.addImage(app, dir, "a.png", 1, "Camera", now - 30, 0xffff0000);
        File b = TestMediaStore.addImage(app, dir, "b.png", 1, "Camera", now - 20, 0xff00ff00);
        TestMediaStore.addImage(app, dir, "c.png", 1, "Camera", now - 10, 0xff0000ff);

        // the multi screen hands the factory the whole selection
        IntentFactory<Object> collage = selection -> {
            StringBuilder paths = new StringBuilder();
            for (PhotoInfo p : (List<PhotoInfo>) selection) paths.append(p.path).append(';');
            return new Intent("sweet.facecamera.selfie.COLLAGE").putExtra("paths", paths.toString());
        };
        // The factory is passed as a raw type, because its parameter is the whole selection list;
        // this is why the method suppresses unchecked and raw-type warnings.
        GalleryRequestBuilder.of(1).setCallback((IntentFactory) collage).startWithClass(app, GalleryMultiActivity.class);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The request is stored under the intent's "uniquekey" long and is changed before the
        // activity is built, so the activity reads spanCount 2.
        GalleryRequestBuilder.getRequest(started.getLongExtra("uniquekey", 0)).spanCount = 2;
        controller = Robolectric.buildActivity(GalleryMultiActivity.class, started).setup();
        pump();
        GalleryMultiActivity m = controller.get();

        RecyclerView grid = (RecyclerView) m.galleryLayout.getChildAt(0);
        List<PhotoView> tiles = find(grid, PhotoView.class);
        View confirm = m.findViewById(R.id.two_btn_right);
        assertEquals("Select 2 items", ((TextView) m.findViewById(R.id.layout_multiphotolayout)).getText().toString());
        // Tile 2 (a.png) makes one of two, so confirm stays disabled; tile 1 (b.png) makes two and
        // enables it.
        tiles.get(2).performClick();
        assertFalse(confirm.isEnabled());
        tiles.get(1).performClick();
        assertTrue(confirm.isEnabled());
        // A third pick (c.png) is refused with the limit toast, so the strip still shows two
        // photos.
        tiles.get(0).performClick();
        assertEquals("Choose up to 2 items", ShadowToast.getTextOfLatestToast());
        pump();
        assertEquals(2, find(m.delLayout, PhotoView.class).size());

        // a tap in the strip takes the photo out again
        find(m.delLayout, PhotoView.class).get(0).performClick();
        assertFalse(confirm.isEnabled());
        tiles.get(2).performClick();
        confirm.performClick();

        ShadowActivity.IntentForResult next = shadowOf(m).getNextStartedActivityForResult();
        // The expected order "b;a;" follows the order in which the photos were selected, not their
        // order in the grid.
        assertEquals(b.getPath() + ";" + a.getPath() + ";", next.intent.getStringExtra("paths"));
        // 0x102 is 258, the request code used for the camera, so the factory's intent must use a
        // different one.
        assertNotEquals(0x102, next.requestCode);
    }

    @Test
    public void cameraShotIsSelectedWhenTheCameraReturnsNoIntent() throws Exception {
        Application app = GalleryTestSupport.setUp();
        GalleryRequestBuilder.of(2).startWithClass(app, GalleryMultiActivity.class);
        controller = Robolectric.buildActivity(GalleryMultiActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        GalleryMultiActivity m = controller.get();
        // Opens the camera directly, skipping the grid, and takes the capture request the shadow
        // recorded.
        m.launchCamera();
        ShadowActivity.IntentForResult capture = shadowOf(m).getNextStartedActivityForResult();

        shadowOf(m).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // A RESULT_OK with a null intent is still expected to add the captured shot to the
        // selection.
        assertEquals(1, m.selectedPhotos.size());
    }
}
