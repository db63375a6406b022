/*
 * Exercises the screen that receives a recorded clip. open writes a short text file as the clip
 * and launches FxPreviewActivity with the extras the capture screen sends. It then prepares a
 * shadow MediaPlayer by hand and passes it to the VideoView's prepared listener, standing in for
 * the real view's prepare step. The tests check the progress bar, tap to pause, saving with a
 * media-scan broadcast, and the back dialog that either resumes playback or deletes the clip.
 */
package com.cydelor.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.cydelor.fx.view.CancelDialog;
import com.cydelor.fxcapture.FxResTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FxPreviewActivityTest {

    /** Opens the preview of a recorded clip as the capture screen does, and lets its player prepare. */
    static FxPreviewActivity open(File video) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Plain text content lets the saved copy be compared byte for byte later.
        FxResTest.write(video, "frames=90");
        FxPreviewActivity activity = Robolectric.buildActivity(FxPreviewActivity.class, new Intent(app, FxPreviewActivity.class)
                .putExtra("video_path", video.getPath()).putExtra("is_vertical", true).putExtra("fx_name", "sky")).setup().get();
        VideoView player = activity.findViewById(R.id.vv_player);
        // Both sides are parsed so they are compared as Uris, not raw strings.
        assertEquals(Uri.parse(video.getPath()), Uri.parse(shadowOf(player).getVideoPath()));
        // prepare() on the shadow player needs media info registered for its source; here that is
        // 2000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(video.getPath());
        mediaPlayer.prepare();
        // Calls the listener the activity installed, as the real VideoView would once its player
        // is ready.
        shadowOf(player).getOnPreparedListener().onPrepared(mediaPlayer);
        return activity;
    }

    @Test
    public void playsTheClipWithItsProgressAndSavesItToTheCameraFolder() throws Exception {
        FxPreviewActivity activity = open(new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp_1.mp4"));
        ProgressBar progress = activity.findViewById(R.id.pb_horizontal);
        // With is_vertical true, the horizontal bar carries the progress and the vertical one
        // stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.pb_vertical).getVisibility());
        assertEquals(0, progress.getProgress());
        // One second of looper time lets the progress updater tick at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(progress.getProgress() > 0);

        // a tap pauses and shows the play button, another resumes
        activity.findViewById(R.id.fl_video).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
        activity.findViewById(R.id.fl_video).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_play).getVisibility());

        activity.findViewById(R.id.ll_preview_save).performClick();
        // Saving finishes the screen without the looper being idled here. The test polls for up to
        // about 2 s until isFinishing turns true.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is taken as the scan request for the saved copy.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        File saved = new File(scan.getData().getPath());
        // The saved copy's name starts with the fixed prefix that the save code uses.
        assertTrue(saved.getName().startsWith("SweetFaceCam_"));
        assertEquals("frames=90", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void backAsksFirstCancelKeepsPlayingRemakeDropsTheClip() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp_2.mp4");
        FxPreviewActivity activity = open(video);

        // Back pauses playback, so the play button shows while the dialog is up.
        activity.onBackPressed();
        CancelDialog dialog = (CancelDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_play).getVisibility());
        assertFalse(activity.isFinishing());

        // The on-screen back button brings up the dialog, and remake on the earlier reference
        // finishes the screen and deletes the clip.
        activity.findViewById(R.id.ll_preview_back).performClick();
        dialog.findViewById(R.id.tv_remake).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(video.exists());
    }
}
