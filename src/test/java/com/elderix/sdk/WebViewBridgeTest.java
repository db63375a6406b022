/*
 * Tests both directions of WebViewBridge, using an AdContainer whose setTitle records each script
 * the bridge sends to the page. loadAd turns the page's JSON into an AdRequest and reports it
 * together with its token, while a second loadAd gets error code 103 instead. The page's video
 * calls reach VideoEventListener in order. stop2 and getWebViewLocation deliver their javascript
 * through the main looper.
 */
package com.elderix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.torrobex.sdk.AdContainer;
import com.torrobex.sdk.AdRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {

    /** E7: the page asks for a stream ad once, its video events come through, native calls reach the page. */
    @Test
    public void pageAndNativeTalk() throws Exception {
        final List<String> scripts = new ArrayList<>();
        final View view = new View(RuntimeEnvironment.getApplication());
        AdContainer container = new AdContainer() {
            @Override
            public View getView() {
                return view;
            }

            @Override
            public void setTitle(String title) {
                scripts.add(title);
            }
        };
        final List<Object> seen = new ArrayList<>();
        AdStreamListener ads = new AdStreamListener() {
            @Override
            public void onErrorCode(int errorCode) {
                seen.add(errorCode);
            }

            @Override
            public void onAdResult(boolean success, long startTime, AdRequest adRequest, String token) {
                seen.add(adRequest);
                seen.add(token);
            }
        };
        VideoEventListener video = new VideoEventListener() {
            @Override
            public void onVideoStarted(int length) {
                seen.add("start " + length);
            }

            @Override
            public void onVideoProgress(int currentTime, int percentage) {
                seen.add("progress " + percentage);
            }

            @Override
            public void onAdEvent(String event) {
                seen.add(event);
            }

            @Override
            public void onVideoCompleted(boolean interrupted) {
                seen.add("complete " + interrupted);
            }
        };
        WebViewBridge bridge = new WebViewBridge(RuntimeEnvironment.getApplication(), container, "sdk", "bridge", ads, video);

        // The timeout of 500 and the targeting entry gender m must appear in the AdRequest.
        bridge.loadAd("{\"token\":\"t1\",\"timeout\":500,\"targeting\":{\"gender\":\"m\"}}");
        AdRequest request = (AdRequest) seen.get(0);
        assertEquals("STREAM", request.getPlacement());
        assertEquals(500, request.getTimeout());
        assertEquals("m", request.getAudienceTagGroups().get("gender").get(0).getKey());
        assertEquals("t1", seen.get(1));
        bridge.loadAd("{\"token\":\"t2\"}");
        // The first load added two entries, the request and its token, so the error code is at
        // index 2.
        assertEquals(103, seen.get(2));

        bridge.onVideoStart("t1", 30);
        bridge.onVideoProgress("t1", 15000, 50);
        bridge.onAdEvent("{\"type\":\"click\"}");
        bridge.onVideoComplete("t1", false);
        // The four video events follow the three load entries; progress reports the percentage 50,
        // not the 15000 time value.
        assertEquals("[start 30, progress 50, {\"type\":\"click\"}, complete false]", seen.subList(3, 7).toString());

        bridge.stop2();
        bridge.getWebViewLocation();
        // Both scripts are posted to the main looper, so the looper must be idled before they are
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:sdk.stop(\"t1\");", scripts.get(0));
        // The location script calls onLocation only when sdk is defined, and its JSON starts with
        // percentage 0.
        assertTrue(scripts.get(1).startsWith("javascript:if(sdk !== undefined){sdk.onLocation('{\"percentage\":0,"));
        // info() returns JSON whose support_version is 1.
        assertEquals(1, new JSONObject(bridge.info()).getInt("support_version"));
    }
}
