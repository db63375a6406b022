/*
 * Exercises the push flow under Robolectric. MyFirebaseMessagingService turns a messaging event
 * into a posted notification whose tap opens CameraActivity with the message data. CameraActivity
 * routes those extras to a web page or a named activity unless a PushDispatcher handler consumes
 * them. Some notification styles post only after an icon loads, so several tests poll the shadow
 * NotificationManager against a deadline. The last test checks that PushModule stores language,
 * timezone and country topics.
 */
package com.cydelor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.LanguageSetActivity;
import com.cydelor.justshot.camera.ui.CameraActivity;
import com.cydelor.support.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppUtils.setAdjustTimes(app, 0); // the benchmark has run
        AppConfig.getInstance().setVipAds(true); // no app-open ad screen over the routed page
    }

    /** Opens the camera screen with the extras a tapped push notification carries. */
    private Intent tap(String... extras) {
        // Extras come in key/value pairs, so an odd count throws on the missing value. Every tap
        // also carries notify_id 7, and the method returns the activity CameraActivity started
        // during setup, or null if it started none.
        Intent intent = new Intent(app, CameraActivity.class).putExtra("notify_id", 7);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        return shadowOf(camera).getNextStartedActivity();
    }

    @Test
    public void tapRoutesWebUrlOrActivityByName() {
        Intent web = tap("actionType", "2", "webUrl", "https://promo.example/a");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://promo.example/a"), web.getData());

        // The lowercase actiontype key is accepted too, and type 3 opens the activity named by
        // appActivity with the title extra passed on.
        Intent page = tap("actiontype", "3", "appActivity", LanguageSetActivity.class.getName(), "title", "t");
        assertEquals(LanguageSetActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("t", page.getStringExtra("title"));

        // type 2 without a url falls through to the activity
        Intent fallThrough = tap("actionType", "2", "appActivity", LanguageSetActivity.class.getName());
        assertEquals(LanguageSetActivity.class.getName(), fallThrough.getComponent().getClassName());

        // An unknown action type starts nothing, even when a URL is present.
        assertNull(tap("actionType", "9", "webUrl", "https://promo.example/a"));
    }

    @Test
    public void handlerThatConsumesStopsTheRouting() {
        // The handler consumes only intents that carry in_app_only, so taps without that extra are
        // left for routing.
        PushDispatcher.getInstance().addHandler((context, intent) -> intent.hasExtra("in_app_only"));
        assertNull(tap("actionType", "2", "webUrl", "https://promo.example/a", "in_app_only", "1"));
    }

    @Test
    public void receivedPushIsPostedAndOpensCameraWithItsData() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "New stickers")
                .putExtra("gcm.notification.body", "Try them")
                .putExtra("viewType", "1")
                .putExtra("actionType", "2")
                .putExtra("webUrl", "https://promo.example/a");
        // startCommand delivers the event intent to the service, and the looper is then idled so
        // any work the service posts to the main thread runs.
        Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("New stickers", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try them", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's tap intent targets CameraActivity and carries webUrl, which is the
        // extra that tap() routes above.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://promo.example/a", open.getStringExtra("webUrl"));
    }

    @Test
    public void customViewTypeCarriesItsLayoutAndUnknownTypeShowsNothing() throws Exception {
        Intent custom = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Hi").putExtra("viewType", "2");
        Robolectric.buildService(MyFirebaseMessagingService.class, custom).create().startCommand(0, 1);
        Intent unknown = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Hi").putExtra("viewType", "9");
        Robolectric.buildService(MyFirebaseMessagingService.class, unknown).create().startCommand(0, 2);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls for up to five seconds until two notifications exist; the do-while runs the body
        // at least once even if both are already posted.
        long end = System.currentTimeMillis() + 5000;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        } while (shadowOf(nm).getAllNotifications().size() < 2 && System.currentTimeMillis() < end);

        // the custom style posts again (id 4096) once Glide has drawn its icon; type 9 posts nothing
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(2, posted.size());
        // Every posted notification must carry the custom layout, so a notification posted for
        // type 9 would fail here.
        for (Notification n : posted) {
            assertNotNull(n.contentView);
            assertEquals(sweet.facecamera.selfie.R.layout.push_notification_custom, n.contentView.getLayoutId());
        }
    }

    /** Posts an icon-style push (viewType 4) with the body and returns the notifications shown. */
    private List<Notification> postIconPush(String body) throws Exception {
        Intent icon = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Hi").putExtra("gcm.notification.body", body)
                .putExtra("viewType", "4");
        Robolectric.buildService(MyFirebaseMessagingService.class, icon).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits up to ten seconds for the first notification, since this style posts only after
        // its icon has loaded.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(nm).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void iconStylePostsOnceItsIconHasLoaded() throws Exception {
        // The body is percent-encoded text; this test only requires that the small and big icon
        // layouts are used.
        Notification n = postIconPush("New%20filters").get(0);
        // Android 12+ frames custom views: the compact expanded variant
        assertEquals(sweet.facecamera.selfie.R.layout.push_notification_icon_small, n.contentView.getLayoutId());
        assertEquals(sweet.facecamera.selfie.R.layout.push_notification_icon_big_alt, n.bigContentView.getLayoutId());
    }

    @Test
    public void iconStyleShowsABodyWithAPlainPercentSign() throws Exception {
        // A body with a percent sign not followed by two hex digits must still produce exactly one
        // notification.
        assertEquals(1, postIconPush("50% off").size());
    }

    @Test
    public void topicsFollowLanguageTimezoneAndCountry() throws Exception {
        // Topic storage completes asynchronously, so the loop waits up to five seconds for both
        // the country code and the timezone to be stored before asserting.
        PushModule.init(app, null);
        PushModule.subscribeCountryTopic("br");
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !("br".equals(PushConfig.getCountryCode())
                && PushModule.getTimezoneOffset().equals(PushConfig.getTimezoneInfo()))) {
            Thread.sleep(20);
        }
        // The stored language must equal the language code of the JVM default locale.
        assertEquals(Locale.getDefault().getLanguage(), PushConfig.getLanguageInfo());
        assertEquals(PushModule.getTimezoneOffset(), PushConfig.getTimezoneInfo());
        assertEquals("br", PushConfig.getCountryCode());
    }
}
