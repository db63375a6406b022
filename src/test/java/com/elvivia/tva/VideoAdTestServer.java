/*
 * Builds a self-contained ad backend for tests. It writes a placement JSON and a VAST document
 * under the given folder, sets a connected Wi-Fi network as active, starts a VideoAdServer over
 * that folder and points the SDK's static placement URL at it. Tests then drive the SDK and use
 * requested to check which paths the server saw, polling with waitFor because replies arrive on
 * other threads. Both files hold {base} placeholders for the server address, and stop must be
 * called after each test.
 */
package com.elvivia.tva;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.elvivia.tva.server.VideoAdServer;
import com.elvivia.tva.sdk.VideoAdManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Fills a folder with one placement (P1), its VAST and a video, and serves it locally. */
public final class VideoAdTestServer {
    public final VideoAdServer server;

    public VideoAdTestServer(File root, String creativeType) throws Exception {
        // Placement P1 has a parent unit, the creative type under test, a search image and one
        // child "1" with its own unit and VAST link. The Java "\\/" puts "\/" in the file, an
        // escaped slash that JSON readers turn back into "/".
        write(root, "placements/P1.json", "{\"success\":true,\"data\":{\"adUnitURL\":\"{base}/unit/parent\","
                + "\"creativeType\":\"" + creativeType + "\",\"searchImage\":\"{base}/img/search.png\","
                + "\"childPlacementList\":{\"1\":{\"adUnitURL\":\"{base}/unit/child\",\"vast\":\"{base}\\/vast\\/1.xml\","
                + "\"placementId\":11,\"mediationAds\":[]}}}}");
        // One inline ad with an impression, start, complete and timeSpentViewing tracking, a
        // click-through with click tracking, one MP4, and extensions for action name, web view
        // flag, title, brand and icon. Tests read these values back after parsing.
        write(root, "vast/1.xml", "<VAST version=\"3.0\"><Ad id=\"a1\"><InLine>"
                + "<Impression>{base}/track/impression</Impression><Creatives><Creative><Linear>"
                + "<TrackingEvents><Tracking event=\"start\">{base}/track/start</Tracking>"
                + "<Tracking event=\"complete\">{base}/track/complete</Tracking>"
                + "<Tracking event=\"timeSpentViewing\">{base}/track/time</Tracking></TrackingEvents>"
                + "<VideoClicks><ClickThrough>{base}/landing</ClickThrough><ClickTracking>{base}/track/click</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile type=\"video/mp4\">{base}/video/1.mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives><Extensions><Extension type=\"actionName\">Install</Extension>"
                + "<Extension type=\"isWebview\">1</Extension><Extension type=\"title\">Ad title</Extension>"
                + "<Extension type=\"brand\">Brand</Extension><Extension type=\"icon\">{base}/img/icon.png</Extension>"
                + "</Extensions></InLine></Ad></VAST>");
        // Makes the connected Wi-Fi network the active one, so code that checks connectivity
        // before requesting sees the device online.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = new VideoAdServer(root);
        // Static, so each new test server overwrites it for every VideoAdManager. It must be set
        // before the SDK builds its placement requests.
        VideoAdManager.placementUrl = server.getBaseUrl() + "/image";
    }

    public String base() {
        return server.getBaseUrl();
    }

    public void stop() {
        server.stop();
    }

    /**
     * Substring match over every recorded request, so "/unit/parent" also matches
     * "/unit/parent?render=0". Returns false when nothing has been requested yet.
     */
    public boolean requested(String path) {
        for (String r : server.getRequests()) {
            if (r.contains(path)) return true;
        }
        return false;
    }

    static void write(File root, String path, String text) throws Exception {
        File f = new File(root, path);
        // Creates nested folders such as "placements" or "vast" first, since Files.write does not
        // create missing parent directories.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about five seconds. On
        // timeout it returns without failing, so callers assert the condition afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Runs work posted during the last sleep, so main-thread callbacks that follow a met
        // condition have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
