package com.cydelor.common.eventcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EventCollectorTest {

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> await(String tag, String text) throws InterruptedException {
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
            EventCollector.logEvent(app, "warm_up");
            Thread.sleep(50);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", "7");
        params.put("scene_id", null);
        EventCollector.logEventWithParams(app, "sticker_save", params);

        assertTrue(await("FirebaseAnalytics", "sticker_save").stream()
                .anyMatch(m -> m.contains("sticker_save") && m.contains("id=7")));
        assertTrue(await("MobclickAgent", "sticker_save").contains("sticker_save {id=7}"));
        assertEquals(2, params.size());
        assertTrue(logs("FlurryAgent").isEmpty());
    }
}
