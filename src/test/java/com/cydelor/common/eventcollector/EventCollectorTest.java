/*
 * Checks two event paths through the log lines that Robolectric's ShadowLog captures.
 * EventCollector forwards named events to analytics providers, which are read by each provider's
 * log tag. AutoEventCollectorActivity reports clicks automatically, which are read from
 * AutoEventCollectorUtils's tag. Provider logging can arrive later from another thread, so await
 * polls the log instead of reading it once.
 */
package com.cydelor.common.eventcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cydelor.common.eventcollector.auto.AutoEventCollectorActivity;
import com.cydelor.common.eventcollector.auto.AutoEventCollectorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EventCollectorTest {

    /**
     * Returns only the messages for one tag, in logging order, as a new list on each call.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> await(String tag, String text) throws InterruptedException {
        // Polls up to 300 times at 50 ms, about 15 seconds, and returns the logs whether or not
        // text appeared, so the caller's assertion decides failure.
        for (int i = 0; i < 300 && logs(tag).stream().noneMatch(m -> m.contains(text)); i++) {
            Thread.sleep(50);
        }
        return logs(tag);
    }

    /**
     * Events reach the providers whose init succeeded (Firebase, Umeng) and not Flurry, whose
     * channel meta-data is absent; null values are dropped from the params.
     */
    @Test
    public void eventsReachRegisteredProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventCollector.init(app);
        // the primary tracker is created on the executor: wait until it answers
        for (int i = 0; i < 300 && logs("FirebaseAnalytics").isEmpty(); i++) {
            // Logs a throwaway event on each round until the Firebase tag shows any output.
            EventCollector.logEvent(app, "warm_up");
            Thread.sleep(50);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", "7");
        // A null value, which must not appear in what the providers receive.
        params.put("scene_id", null);
        EventCollector.logEventWithParams(app, "sticker_save", params);

        assertTrue(await("FirebaseAnalytics", "sticker_save").stream()
                .anyMatch(m -> m.contains("sticker_save") && m.contains("id=7")));
        // Umeng's line shows the params with scene_id gone.
        assertTrue(await("MobclickAgent", "sticker_save").contains("sticker_save {id=7}"));
        // Dropping the null value leaves the caller's map unchanged, with both keys still present.
        assertEquals(2, params.size());
        // No Flurry tag output at all, not even for warm_up.
        assertTrue(logs("FlurryAgent").isEmpty());
    }

    private static void click(AutoEventCollectorActivity activity, View view) {
        // Uses the view's centre in screen coordinates, so the activity's touch dispatch hit-tests
        // to this view.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent through the activity's dispatchTouchEvent, not straight to the view; a down and
        // then an up at one point with one timestamp form a click.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A click is reported under the view's auto_ tag, or else under its view path, followed by
     * its text and id.
     */
    @Test
    public void autoClicksAreReportedUnderTheirTagOrPath() {
        AutoEventCollectorActivity activity = Robolectric.buildActivity(AutoEventCollectorActivity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        Button share = new Button(activity);
        share.setText("Share");
        share.setTag("auto_share");
        Button plain = new Button(activity);
        plain.setText("Plain");
        content.addView(share);
        content.addView(plain);
        activity.setContentView(content);
        // Runs pending main-thread work so layout is done and getLocationOnScreen and getWidth
        // return real values.
        shadowOf(Looper.getMainLooper()).idle();

        // The enabled flag is static; the finally block turns it off even if a click throws, so
        // other tests start disabled.
        AutoEventCollectorUtils.setEnabled(true);
        try {
            click(activity, share);
            click(activity, plain);
        } finally {
            AutoEventCollectorUtils.setEnabled(false);
        }

        // Keeps only click_ messages and ignores any other lines under the tag.
        List<String> clicks = logs("AutoEventCollectorUtils").stream()
                .filter(m -> m.startsWith("click_")).collect(Collectors.toList());
        assertEquals(2, clicks.size());
        // The auto_share tag loses its auto_ prefix, followed by the text Share and id -1, which
        // is View.NO_ID because no id was set.
        assertEquals("click_share_Share_-1", clicks.get(0));
        // The untagged button's name starts with the view path from the activity's simple class
        // name; the middle of the path is not pinned.
        assertTrue(clicks.get(1), clicks.get(1).startsWith("click_AutoEventCollectorActivity.")
                && clicks.get(1).endsWith("_Plain_-1"));
    }
}
