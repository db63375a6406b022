/*
 * Checks that SimpleVideoPlayer sets a transform on its TextureView that centre-crops the video to
 * fill the view. The transform is checked after the surface becomes available and the first video
 * size arrives.
 */
package com.cydelor.justshot.video.player;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SimpleVideoPlayerTest {

    @Test
    public void centreCropsTheVideoToTheViewOnItsFirstSize() {
        Context context = RuntimeEnvironment.getApplication();
        TextureView view = new TextureView(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 200);
        // Registers media info for this path with ShadowMediaPlayer, so the player can set its
        // data source without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("/sdcard/none.mp4")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        SimpleVideoPlayer player = new SimpleVideoPlayer(context, view, "/sdcard/none.mp4");
        player.setLooping(true);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 200);

        player.onVideoSizeChanged(null, 200, 100);

        Matrix matrix = view.getTransform(null);
        RectF content = new RectF(0, 0, 100, 200);
        matrix.mapRect(content);
        // Worked case: a 200x100 video in a 100x200 view is scaled to cover the height, giving
        // 400x200, and is shifted left by (400 - 100) / 2 = 150, so the view rect maps to
        // -150..250 by 0..200.
        assertEquals(new RectF(-150, 0, 250, 200), content);
    }
}
