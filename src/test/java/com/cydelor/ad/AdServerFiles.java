/*
 * Builds the fixture files an AdSlotServer serves, starts that server and publishes its address in
 * the cydelor.ad.host system property. initSdk then resets the ad SDK singletons by reflection so
 * they start again against it. start must run before write, since write resolves names under dir,
 * and initSdk calls start itself. waitFor is the shared polling loop the ad tests use for
 * asynchronous loads and requests.
 */
package com.cydelor.ad;

import android.app.Application;

import com.cydelor.ad.server.AdSlotServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The ad slot server of the ad tests, started once on files written here, and the app's ad SDK
 * started once against it (the SDK is a process-wide singleton).
 */
final class AdServerFiles {
    /** A 1x1 PNG. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mO4rK8PAAMKATI/39WkAAAAAElFTkSuQmCC");
    /**
     * Temporary directory of fixture files; null until the first start.
     */
    static File dir;
    /**
     * Also read by tests for its url() and its recorded request paths.
     */
    static AdSlotServer server;
    /**
     * Set after the first reflective reset, so later initSdk calls only rerun init and the wait.
     */
    private static boolean sdkStarted;

    private AdServerFiles() {
    }

    /**
     * Synchronized together with the null check, so only the first call writes files and starts a
     * server; later calls return the same one.
     */
    static synchronized AdSlotServer start() throws IOException {
        if (server == null) {
            dir = Files.createTempDirectory("adslot").toFile();
            // The api code that AdSdkTest expects the list request to carry as apiCode=7.
            write("api_code.txt", "7");
            // Slot 643 lists a no-fill unit ahead of a second unit, and 700 carries showPeriod 30
            // and unitNum 2. 534 is disabled here although the bundled asset config enables it.
            // The house keys of 700, 702 and 599 select the house_ad files written below.
            write("ad_list.json", "{\"code\":200,\"message\":\"ok\",\"data\":["
                    + "{\"slotId\":643,\"enable\":true,\"showPeriod\":0,\"adInfoList\":["
                    + "{\"channelId\":3,\"advertiseKey\":\"nofill-banner\",\"adTypeId\":2,\"unitNum\":0,\"unitTime\":0,\"cache\":0},"
                    + "{\"channelId\":1,\"advertiseKey\":\"fb-banner-643\",\"adTypeId\":2,\"unitNum\":0,\"unitTime\":0,\"cache\":0}]},"
                    + "{\"slotId\":700,\"enable\":true,\"showPeriod\":30,\"adInfoList\":["
                    + "{\"channelId\":14,\"advertiseKey\":\"house-700\",\"adTypeId\":1,\"unitNum\":2,\"unitTime\":1,\"cache\":60}]},"
                    + "{\"slotId\":702,\"enable\":true,\"showPeriod\":0,\"adInfoList\":["
                    + "{\"channelId\":14,\"advertiseKey\":\"house-702\",\"adTypeId\":1,\"unitNum\":0,\"unitTime\":0,\"cache\":0}]},"
                    + "{\"slotId\":640,\"enable\":true,\"showPeriod\":60,\"adInfoList\":["
                    + "{\"channelId\":3,\"advertiseKey\":\"admob-inter-640\",\"adTypeId\":3,\"unitNum\":0,\"unitTime\":0,\"cache\":0}]},"
                    + "{\"slotId\":921,\"enable\":true,\"showPeriod\":0,\"adInfoList\":["
                    + "{\"channelId\":3,\"advertiseKey\":\"admob-open-921\",\"adTypeId\":7,\"unitNum\":0,\"unitTime\":0,\"cache\":0}]},"
                    + "{\"slotId\":599,\"enable\":true,\"showPeriod\":0,\"adInfoList\":["
                    + "{\"channelId\":14,\"advertiseKey\":\"house-599\",\"adTypeId\":1,\"unitNum\":0,\"unitTime\":0,\"cache\":0}]},"
                    + "{\"slotId\":534,\"enable\":false,\"showPeriod\":0,\"adInfoList\":[]}]}");
            // Channel 13 with type 1 is the only entry whose openSwitch is false; initSdk waits on
            // that pair reading closed.
            write("ad_switch.json", "{\"code\":200,\"data\":["
                    + "{\"channel\":1,\"adTypeId\":2,\"openSwitch\":true},"
                    + "{\"channel\":3,\"adTypeId\":2,\"openSwitch\":true},"
                    + "{\"channel\":3,\"adTypeId\":3,\"openSwitch\":true},"
                    + "{\"channel\":3,\"adTypeId\":7,\"openSwitch\":true},"
                    + "{\"channel\":13,\"adTypeId\":1,\"openSwitch\":false},"
                    + "{\"channel\":14,\"adTypeId\":1,\"openSwitch\":true}]}");
            write("country_code.json", "{\"c\":200,\"d\":\"BR\"}");
            server = new AdSlotServer(dir).start();
            // Set as soon as the server is up, before initSdk restarts the SDK.
            System.setProperty("cydelor.ad.host", server.url());
            String base = server.url();
            // Written only after start because its URLs embed server.url(). That base ends in a
            // slash, since paths such as img/icon.png are appended without one. The DEVICE_ID,
            // LANGUAGE and COUNTRY_CODE macros stay literal here.
            write("house_ad_house-700.json", "{\"code\":200,\"message\":\"ok\",\"data\":{"
                    + "\"adTitle\":\"House title\",\"adContent\":\"House text\",\"adButton\":\"Open\","
                    + "\"adSmallImg\":\"" + base + "img/icon.png\",\"adBigImg\":\"" + base + "img/big.png\","
                    + "\"adHref\":\"" + base + "click\",\"adType\":1,"
                    + "\"showUrls\":[\"" + base + "track/show?d={DEVICE_ID}&l={LANGUAGE}&c={COUNTRY_CODE}\"],"
                    + "\"clickUrls\":[\"" + base + "track/click?l={LANGUAGE}\"]}}");
            // House ad files are named after the advertiseKey, so these copies give slots 702 and
            // 599 the same ad as slot 700.
            Files.copy(new File(dir, "house_ad_house-700.json").toPath(), new File(dir, "house_ad_house-702.json").toPath());
            Files.copy(new File(dir, "house_ad_house-700.json").toPath(), new File(dir, "house_ad_house-599.json").toPath());
            // Paired with landing.html; NativeAdTest expects a tap to open server.url() plus
            // landing.html.
            write("click.redirect", "/landing.html");
            write("landing.html", "<html><body>landing</body></html>");
            new File(dir, "img").mkdirs();
            Files.write(new File(dir, "img/icon.png").toPath(), PNG);
            Files.write(new File(dir, "img/big.png").toPath(), PNG);
        }
        return server;
    }

    static void write(String name, String content) throws IOException {
        Files.write(new File(dir, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the SDK once; returns when the server's ad list and switches are in. */
    static void initSdk(Application app) throws Exception {
        start();
        // Only the first call in the process resets the SDK state.
        if (!sdkStarted) {
            // The app's start (MainApplication) already ran the once-per-process ad SDK start,
            // against the closed port the test run sets; start it anew, as a new process would,
            // now that the server is up.
            Field inited = AdSdkManager.class.getDeclaredField("isAdSdkInited");
            inited.setAccessible(true);
            // A null target sets the static field; clearing it lets the following init run its
            // start again.
            inited.setBoolean(null, false);
            Field sdk = Class.forName(AdSdk.class.getName() + "$AdSdkHolder").getDeclaredField("instance");
            sdk.setAccessible(true);
            Constructor<AdSdk> fresh = AdSdk.class.getDeclaredConstructor();
            fresh.setAccessible(true);
            // Replaces the instance held in AdSdk's nested holder class with a new one built from
            // the private no-arg constructor.
            sdk.set(null, fresh.newInstance());
            sdkStarted = true;
        }
        AdSdkManager.getInstance().init(app);
        // Ready means slot 700 is known from the server list and the 13/1 pair reads closed, as
        // the switch file lists it.
        waitFor(() -> AdSdk.getInstance().getADItem(700) != null && SwitchManager.isClose(13, 1));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of idle plus a 10 ms sleep, so at least four seconds; it ends early
        // once the condition holds and never throws on timeout.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle runs work posted during the last round.
        ShadowLooper.idleMainLooper();
    }
}
