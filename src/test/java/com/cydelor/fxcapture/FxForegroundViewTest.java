/*
 * Tests the overlay that plays a template's guide video and drives one recorded clip. The
 * ResourceInfo2 from resource supplies only a root path, the asset flag and a 1080x1920 preview
 * size. The view reads the template's config from that root and picks tips and extend buttons by
 * orientation. startRecording writes the clip's effect into the RenderParam2 shared with the
 * CamRenderView. Advancing the main looper past the clip's duration ends the clip, clears the
 * param and calls the record listener.
 */
package com.cydelor.fxcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydelor.fxcapture.contract.ResourceInfo2;
import com.cydelor.render.constant.SrcType;
import com.cydelor.render.overlay.VideoDecodeProvider;
import com.cydelor.render.param.RenderParam2;
import com.cydelor.render.view.CamRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FxForegroundViewTest {

    static ResourceInfo2 resource(String root) {
        // There is no fallback path and no video provider, so the view has only the template's own
        // course video to play.
        return new ResourceInfo2() {
            public String getRootPath() { return root; }
            public String getFallbackPath() { return null; }
            public VideoDecodeProvider getVideoProvider() { return null; }
            public boolean isAssetPath() { return true; }
            public Point getPreviewSize() { return new Point(1080, 1920); }
        };
    }

    @Test
    public void recordsOneClipWithTheTemplateEffectThenReturnsToIdle() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String root = FxResTest.writeTemplate(activity.getApplication(), 0);
        // The guide video is given 4000 ms, longer than the clip's 3000 ms duration in
        // config.json.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(root + "/course.mp4")),
                new ShadowMediaPlayer.MediaInfo(4000, 0));

        FxForegroundView view = new FxForegroundView(activity);
        view.setResource(resource(root));
        RenderParam2 param = new RenderParam2();
        // The test keeps this param instance so it can read what the view writes into it.
        view.setRenderView(new CamRenderView(activity, true, SrcType.CAM_OES), param);
        int[] idle = {0};
        // The one-element array lets the lambda count record-listener calls.
        view.setOnRecordListener(() -> idle[0]++);
        // Runs the view's posted setup work, including loading the guide video.
        ShadowLooper.idleMainLooper();

        // landscape template (orientation 0): its tips, the horizontal extend button, the guide video loaded
        assertEquals("Jump!", ((TextView) view.findViewById(R$id.tv_pre_tips)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R$id.iv_horizontal_extend).getVisibility());
        assertEquals(View.GONE, view.findViewById(R$id.iv_vertical_extend).getVisibility());
        assertTrue(view.isPlaying());
        assertEquals("front", view.getCameraId());
        assertEquals(270, view.getVideoRotation());

        // start: the clip's effect goes to the renderer, the lottie tip plays, progress runs over the clip
        assertTrue(view.startRecording());
        // The effect path is the template root plus the clip's effect folder fx1 from config.json.
        assertEquals(root + "/fx1", param.path);
        assertTrue(param.dirty);
        assertTrue(param.encrypt);
        assertEquals(View.VISIBLE, view.findViewById(R$id.lottie_tip).getVisibility());
        ProgressBar progress = view.findViewById(R$id.pb_vertical);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(0, idle[0]);

        // the clip ends by itself: effect cleared, tip hidden, the record listener hears it once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        // Progress is checked against a lower bound, not an exact end value.
        assertTrue(progress.getProgress() > 90);
        assertEquals(1, idle[0]);
        // Clearing writes the text "null" into path, not a null reference.
        assertEquals("null", param.path);
        assertEquals(View.GONE, view.findViewById(R$id.lottie_tip).getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        // after release nothing records
        view.prepare();
        assertFalse(view.startRecording());
    }

    @Test
    public void templateWithoutGuideVideoCannotRecordFromTheTinyPlayer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String root = FxResTest.writeTemplate(activity.getApplication(), 1);
        // With the course video deleted and getFallbackPath returning null, the view has no guide
        // video to play.
        new java.io.File(root, "course.mp4").delete();

        FxForegroundView view = new FxForegroundView(activity);
        view.setResource(resource(root));
        assertFalse(view.isPlaying());
        // INVISIBLE, unlike GONE, keeps the tiny player's space in the layout.
        assertEquals(View.INVISIBLE, view.findViewById(R$id.fl_tiny).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R$id.iv_vertical_extend).getVisibility());
    }
}
