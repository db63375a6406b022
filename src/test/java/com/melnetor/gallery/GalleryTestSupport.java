/*
 * Static helpers shared by the gallery screen tests. setUp must run before an activity is built,
 * because it registers the test media store and drops state left by the previous test. pump lets
 * queued main-thread work and real background threads move forward. find and findText walk a view
 * tree in depth-first order and return only views that are shown, so list index 0 is the first
 * shown match in tree order.
 */
package com.melnetor.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up of the gallery screen tests: storage granted, a fresh media store, singletons
 * dropped (FileProvider's roots too), AsyncTasks run in place.
 */
public class GalleryTestSupport {

    public static Application setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        // The private static sInstance is set to null through reflection, so the next use builds
        // new state over the new store instead of reusing rows from an earlier test.
        Field f = GalleryDataManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        GalleryUtil.instance = null;
        // FileProvider keeps each authority's roots statically; each test has a new files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Replacing the executor with Runnable::run makes each AsyncTask's background work run on
        // the thread that calls execute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return app;
    }

    /** Lets posted work, layout passes and animations run. */
    public static void pump() throws InterruptedException {
        // Runs five rounds. Each round sleeps 20 ms of real time so other threads can post their
        // results, then advances the paused main looper by 300 ms. That is 1.5 s of looper time in
        // total.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // isShown requires the view and all its ancestors to be visible and attached, so hidden
        // rows and pages are left out.
        if (type.isInstance(v) && v.isShown()) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }

    public static TextView findText(View root, String text) {
        for (TextView t : find(root, TextView.class)) {
            // contentEquals compares the characters of any CharSequence, so styled text still
            // matches; the first match in tree order is returned, or null if there is none.
            if (text.contentEquals(t.getText())) return t;
        }
        return null;
    }
}
