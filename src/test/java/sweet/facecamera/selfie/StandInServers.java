package sweet.facecamera.selfie;

import com.calnonex.res.server.ResourceServer;
import com.cydelor.ad.server.AdSlotServer;
import com.cydelor.cloud.segment.SegmentHost;
import com.cydelor.shop.server.ShopApiServer;
import com.elvivia.tva.sdk.VideoAdManager;
import com.elvivia.tva.server.VideoAdServer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import algo.cloud.sdk.core.base.CloudAlgoHost;
import algo.cloud.sdk.server.CloudAlgoServer;
import app.zaldemex.ZaldeMexConfig;

/**
 * The stand-in servers of README command 2, all over the one data folder stubs/data, and the app's
 * hosts pointed at them. start() goes before the app starts (a @BeforeClass: Robolectric builds
 * the Application before each test method), as the start reads its hosts; stop() puts the host
 * settings back for the tests that run after.
 */
public final class StandInServers {
    public static final File DATA = new File("stubs/data");
    public static AdSlotServer ad;
    public static VideoAdServer video;
    public static ShopApiServer shop;
    public static ResourceServer res;
    public static CloudAlgoServer cloud;
    private static final Map<String, String> saved = new HashMap<>();

    private StandInServers() {
    }

    public static void start() throws IOException {
        ad = new AdSlotServer(DATA).start();
        video = new VideoAdServer(DATA);
        shop = new ShopApiServer(DATA);
        shop.start();
        res = new ResourceServer(DATA);
        res.start();
        cloud = new CloudAlgoServer();
        cloud.start();
        set("cydelor.ad.host", ad.url());
        set("cydelor.sticker.host", shop.getHost());
        set("cydelor.shop.host", shop.getHost());
        set("cydelor.res.host", res.getHost());
        // the cloud hosts and the video-ad placement URL have no setting: the code names none
        CloudAlgoHost.getInstance().setHost(cloud.getHost());
        SegmentHost.getInstance().setHost(cloud.getHost());
        ZaldeMexConfig.getInstance().setHost(cloud.getHost());
        VideoAdManager.placementUrl = video.getBaseUrl() + "/image";
    }

    private static void set(String key, String value) {
        saved.put(key, System.getProperty(key));
        System.setProperty(key, value);
    }

    /** The paths each server was asked for so far, a line per server. */
    public static void print() {
        print("ad slot server", ad.url(), ad.requests());
        print("video ad server", video.getBaseUrl(), video.getRequests());
        print("shop server", shop.getHost(), shop.requests);
        System.out.println("== stand-in resource server " + res.getHost());
        print("cloud algorithm server", cloud.getHost(), cloud.requests);
    }

    private static void print(String name, String url, List<String> requests) {
        StringBuilder line = new StringBuilder("== stand-in " + name + " " + url + " served:");
        for (String request : requests) {
            int query = request.indexOf('?');
            line.append(' ').append(query < 0 ? request : request.substring(0, query));
        }
        System.out.println(line);
    }

    public static void stop() {
        for (Map.Entry<String, String> entry : saved.entrySet()) {
            if (entry.getValue() == null) {
                System.clearProperty(entry.getKey());
            } else {
                System.setProperty(entry.getKey(), entry.getValue());
            }
        }
        saved.clear();
        ad.stop();
        video.stop();
        shop.stop();
        res.stop();
        cloud.stop();
    }
}
