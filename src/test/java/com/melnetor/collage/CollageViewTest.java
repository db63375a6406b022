/*
 * Robolectric checks of the collage views. The first test fills a two-cell template with two solid
 * 60-pixel bitmaps, saves it as a file, decodes that file and reads one pixel from each half. The
 * other two tests build a video cover view with the cover helper and send taps with tap. A
 * listener records each callback as a string, so the expected call sequence can be compared as a
 * single list. The helper measures and lays out the view before it calls setCollage and
 * setVideoSize, so the view already has its final size when the template is applied.
 */
package com.melnetor.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode draws real pixels, so getPixel on the decoded file returns the colours that
 * were actually drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageViewTest {

    /**
     * Builds a 60 by 60 bitmap filled with one opaque ARGB colour; two of these side by side
     * account for the expected 120 by 60 output.
     */
    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void fillsTheCellsWithThePhotosAndSavesAtFullSize() {
        Application app = RuntimeEnvironment.getApplication();
        CollageTemplate two = new CollageTemplate(app, "collage/c_2");
        CollageView view = new CollageView(app);
        view.setCollage(two);
        view.setImages(new Bitmap[]{solid(0xffff0000), solid(0xff0000ff)});
        File out = new File(app.getFilesDir(), "collage.png");
        view.saveCollageFile(out.getPath());

        // Reads the PNG back from disk, so the assertions check what was written to the file and
        // not the in-memory view.
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        assertEquals(120, saved.getWidth());
        assertEquals(60, saved.getHeight());
        // The point (30, 30) is the centre of the left 60-pixel half and (90, 30) is the centre of
        // the right half, so each cell is expected to hold its own photo.
        assertEquals(0xffff0000, saved.getPixel(30, 30));
        assertEquals(0xff0000ff, saved.getPixel(90, 30));
    }

    @Test
    public void videoCoverReportsASecondTapOnACell() {
        List<String> calls = new ArrayList<>();
        CollageVideoCoverView view = cover("collage/c_4", 200, 200, calls);
        // In the 200 by 200 four-cell template, point (150, 50) is in the top-right quarter; the
        // two taps there together produce a single cell1 call.
        tap(view, 150, 50);
        tap(view, 150, 50);
        // A tap at x = -5 lands outside the view and is expected to add exactly one cleared call.
        tap(view, -5, 10);
        assertEquals("[cell1, cleared]", calls.toString());
        // After these taps, an overlay rect is still expected for a 100 by 100 target.
        assertTrue(view.getScaledOverlayRect(100, 100) != null);
    }

    @Test
    public void videoCoverFindsTheTappedCellOfAWideTemplate() {
        List<String> calls = new ArrayList<>();
        CollageVideoCoverView view = cover("collage/c_2", 200, 100, calls);
        // In the 200 by 100 two-cell template, x = 150 falls in the right half, so the same pair
        // of taps is expected to report cell1.
        tap(view, 150, 50);
        tap(view, 150, 50);
        assertEquals("[cell1]", calls.toString());
    }

    private static CollageVideoCoverView cover(String template, int width, int height,
            final List<String> calls) {
        Application app = RuntimeEnvironment.getApplication();
        CollageVideoCoverView view = new CollageVideoCoverView(app);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // The view's own width and height are passed as the video size, so a tap point in view
        // pixels refers to the same place in the video.
        view.setCollage(new CollageTemplate(app, template), 100, 100);
        view.setVideoSize(width, height);
        view.setOnCollageClickListener(new CollageVideoCoverView.OnCollageClickListener() {
            @Override
            public void onCollageClick(CollageVideoCoverView v, int index) {
                calls.add("cell" + index);
            }

            @Override
            public void onSelectionCleared() {
                calls.add("cleared");
            }
        });
        return view;
    }

    /**
     * Sends a down event and then an up event at one point 10 ms apart, with meta state 0, which
     * makes a plain single tap.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
