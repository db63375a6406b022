/*
 * Runs the two shop clients against a local ShopApiServer, which serves the JSON files written to
 * a temporary folder. setUp writes one scene (id 5) with one sticker and starts the server. It
 * then points both clients' hosts at that server and clears their singletons, so the next
 * getInstance builds a client for the new host. The first test checks that repeated scene and
 * sticker requests are skipped or served from cache. The second checks the resource server's scene
 * load and its empty recommendation.
 */
package com.cydelor.shop.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cydelor.base.AppContext;
import com.cydelor.shop.cache.CacheManager;
import com.cydelor.shop.cache.CacheUtil;
import com.cydelor.shop.resource.ShopResourceServer;
import com.cydelor.shop.server.api.ResultCallback;
import com.cydelor.shop.server.response.Scene;
import com.cydelor.shop.server.response.Sticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The sticker catalogue of both shop servers against the local shop server. */
@RunWith(RobolectricTestRunner.class)
public class ShopCatalogueTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ShopApiServer server;
    private Context context;

    /** What a callback got: data and flag, or an error. */
    static class Got<T> implements ResultCallback<T>, com.cydelor.shop.net.ResultCallback<T> {
        /**
         * flag is a boxed Boolean so that null can mean no result has arrived yet; await stops as
         * soon as flag or error is set.
         */
        T data;
        Boolean flag;
        String error;

        @Override
        public void onResult(T data, boolean flag) {
            this.data = data;
            this.flag = flag;
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }

        /**
         * Polls up to 200 times with 20 ms sleeps, about four seconds, idling the main looper each
         * round so that callbacks posted there run. It returns this even on timeout, so callers
         * can chain .data and fail on the assertion.
         */
        Got<T> await() throws InterruptedException {
            for (int i = 0; i < 200 && flag == null && error == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    /**
     * Writes the JSON as UTF-8 under the folder root, which is the directory the server was given.
     */
    private void write(String name, String json) throws Exception {
        Files.write(new File(folder.getRoot(), name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        write("scenes.json", "[{\"scene_id\":5,\"scene_name\":\"Cute\",\"gmt_modified\":100}]");
        write("stickers_5.json", "[{\"res_id\":11,\"res_thumb\":\"t.png\",\"scene_id\":\"5\"}]");
        server = new ShopApiServer(folder.getRoot());
        server.start();
        context = RuntimeEnvironment.getApplication();
        // The sticker host property and the resource server's base URL both name the local server,
        // so neither client reaches a real host.
        System.setProperty("cydelor.sticker.host", server.getHost());
        ShopResourceServer.setBaseUrl(server.getHost());
        // the app's start built both servers for its own hosts; they read their host once
        for (Class<?> type : new Class<?>[]{ShopServer.class, ShopResourceServer.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // Setting the static field named instance to null makes each getInstance build a fresh
            // client that reads the host set above.
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so no server is left running.
        server.stop();
    }

    @Test
    public void listsScenesThenStickersAndSkipsWhatIsUnchanged() throws Exception {
        // The cache is set up before the first call, since listAllScenes stores the fetched scenes
        // there, as the check below shows.
        CacheUtil.getInstance().init(context);
        ShopServer shop = ShopServer.getInstance(context);

        Got<List<Scene>> scenes = new Got<>();
        shop.listAllScenes(scenes);
        assertEquals(5, scenes.await().data.get(0).getScene_id());
        assertTrue(CacheUtil.getInstance().getSceneJson().contains("Cute"));
        Got<List<Scene>> again = new Got<>();
        shop.listAllScenes(again);
        // A second listing with the catalogue unchanged reports success (flag true) with null
        // data, meaning there is nothing new.
        assertNull(again.await().data);
        assertTrue(again.flag);

        Scene scene = scenes.data.get(0);
        Got<List<Sticker>> stickers = new Got<>();
        shop.fetchStickerResources(scene, stickers, 720);
        assertEquals(11, stickers.await().data.get(0).getRes_id());
        // The request count taken here shows that the repeat fetch below is answered without
        // contacting the server.
        int requests = server.requests.size();
        Got<List<Sticker>> cached = new Got<>();
        shop.fetchStickerResources(scene, cached, 720);
        assertTrue(cached.flag);
        assertEquals(requests, server.requests.size());
        Got<List<Sticker>> local = new Got<>();
        // getStickers is read back without await, so it delivers the locally held list before
        // returning.
        shop.getStickers(scene, local);
        assertEquals(11, local.data.get(0).getRes_id());
    }

    @Test
    public void resourceServerLoadsScenesAndReportsNoRecommendation() throws Exception {
        // The server's own start clears the cache once in the background; let that run first.
        AppContext.init(context);
        // Polls for up to 100 × 20 ms, about two seconds, until the scene JSON is non-empty.
        CacheManager.clearCache();
        for (int i = 0; i < 100 && CacheManager.getSceneJson().isEmpty(); i++) {
            Thread.sleep(20);
        }
        ShopResourceServer shop = ShopResourceServer.getInstance(context);

        Got<List<Scene>> scenes = new Got<>();
        shop.loadScenes(scenes);
        assertEquals("Cute", scenes.await().data.get(0).getScene_name());
        assertTrue(CacheManager.getSceneJson().contains("Cute"));
        // The first request recorded is the scene list, with its query string attached.
        assertTrue(server.requests.get(0).startsWith("/sns/sceneApi/listAllSceneV3?"));

        Got<com.cydelor.shop.server.response.StickerMessage> recommend = new Got<>();
        // The local server offers no recommendation, which arrives as flag true with null data
        // rather than as an error.
        shop.getRecommendRes(context, "1", recommend);
        recommend.await();
        assertNull(recommend.data);
        assertTrue(recommend.flag);
    }
}
