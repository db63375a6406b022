/*
 * Runs RecommendShopLoader against a local ShopApiServer that serves a JSON shop list from a
 * temporary folder, checking both the live request and the fallback to a cached list, and then how
 * a finished download is recorded and posted on the event bus. Setup writes the list for category
 * 17, starts the server, points ApiManager at it and sets the particle folder to the same
 * temporary root, so a pack folder made there counts as already on the device. Loader tests wait
 * on a latch because the result comes back through an asynchronous callback.
 */
package com.cydelor.justshot.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.cydelor.advanceditor.editbase.base.DownloadListener;
import com.cydelor.app.SharedPrefHelper;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.justshot.shop.compat.ResourceCompat;
import com.cydelor.justshot.shop.data.ApiManager;
import com.cydelor.justshot.shop.data.ShopResourceUtil;
import com.cydelor.justshot.shop.extension.mode.info.ShopResourcePackageV2;
import com.cydelor.justshot.shop.loader.RecommendShopLoader;
import com.cydelor.shop.server.ShopApiServer;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import shop.resource.record.ResourceRecord;

/** Recommended packs from the local shop server, pack status and download records. */
@RunWith(RobolectricTestRunner.class)
public class ShopPacksTest {

    /**
     * Gives each test its own empty directory, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ShopApiServer server;
    private Activity activity;
    /**
     * Filled by the event bus subscriber when a ResourceInfo is posted during the download test.
     */
    private ResourceInfo posted;

    @Before
    public void setUp() throws Exception {
        // Three packs, snow and star recommended and rain not; the 17 in the file name is the
        // category the loader asks for.
        Files.write(new File(folder.getRoot(), "shop_list_17.json").toPath(), ("{\"code\":200,\"shoplist\":["
                + "{\"id\":1,\"eventname\":\"snow\",\"isRecommended\":1},"
                + "{\"id\":2,\"eventname\":\"rain\",\"isRecommended\":0},"
                + "{\"id\":3,\"eventname\":\"star\",\"isRecommended\":1}]}").getBytes(StandardCharsets.UTF_8));
        server = new ShopApiServer(folder.getRoot());
        server.start();
        ApiManager.setBaseUrl(server.getHost());
        activity = Robolectric.setupActivity(Activity.class);
        // Sharing the temporary root means a pack folder created by a test is found when the
        // loader checks what is already on the device.
        ShopResourceUtil.particleDir = folder.getRoot().getPath() + File.separator;
    }

    @After
    public void tearDown() {
        // Stops the server after each test so the next setUp starts its own.
        server.stop();
    }

    /**
     * Builds a pack from JSON with Gson, so only the fields named in the string are set.
     */
    private static ShopResourcePackageV2 pack(String json) {
        return new Gson().fromJson(json, ShopResourcePackageV2.class);
    }

    @Test
    public void recommendsOnlyRecommendedPacksNotYetOnTheDevice() throws Exception {
        // A star folder with a config file makes star look installed, leaving snow as the only
        // recommended pack still to offer.
        new File(folder.getRoot(), "star").mkdirs();
        new File(folder.getRoot(), "star/config.json").createNewFile();
        final CountDownLatch done = new CountDownLatch(1);
        // Slot 0 takes the pack list and slot 1 the page type, since the anonymous callback cannot
        // assign local variables.
        final Object[] got = new Object[2];

        RecommendShopLoader.newInstance(activity).setListener(new com.cydelor.justshot.shop.listener.ShopLoadCallback() {
            @Override
            public void onShopLoaded(List<ShopResourcePackageV2> packs, int pageType) {
                got[0] = packs;
                got[1] = pageType;
                done.countDown();
            }
        }).loadRecommendAsync(17);
        // Fails if the callback does not fire within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        List<ShopResourcePackageV2> packs = (List<ShopResourcePackageV2>) got[0];
        assertEquals(17, got[1]);
        assertEquals(1, packs.size());
        assertEquals("snow", packs.get(0).getEventname());
        // The JSON carries no category, so the 17 here is taken from the requested category rather
        // than the data.
        assertEquals(17, packs.get(0).getCategory());
        // The server records each request, and the first must carry the category as the ct query
        // parameter.
        assertTrue(server.requests.get(0).contains("ct=17"));
    }

    @Test
    public void aFailedRefreshRecommendsFromTheCachedList() throws Exception {
        // Seeds the stored preference the loader falls back to with the same JSON the server would
        // have served.
        SharedPrefHelper.putDefault(activity.getApplicationContext(), "sp_key_shop_page_particle_RECOMMEND_2018_5_09",
                new String(Files.readAllBytes(new File(folder.getRoot(), "shop_list_17.json").toPath()), StandardCharsets.UTF_8));
        // Nothing listens on port 1 of the local host, so the refresh request fails and the loader
        // must use the stored list.
        ApiManager.setBaseUrl("http://127.0.0.1:1/");
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] got = new Object[1];

        RecommendShopLoader.newInstance(activity).setListener(new com.cydelor.justshot.shop.listener.ShopLoadCallback() {
            @Override
            public void onShopLoaded(List<ShopResourcePackageV2> packs, int pageType) {
                got[0] = packs;
                done.countDown();
            }
        }).loadRecommendAsync(17);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        List<ShopResourcePackageV2> packs = (List<ShopResourcePackageV2>) got[0];
        // In this test no star folder exists, so both recommended packs, snow and star, come back
        // from the stored list, in list order.
        assertEquals(2, packs.size());
        assertEquals("snow", packs.get(0).getEventname());
    }

    /**
     * Receives ResourceInfo events only while registered, which happens just around the download
     * call below.
     */
    @Subscribe
    public void onResource(ResourceInfo info) {
        posted = info;
    }

    @Test
    public void aFinishedDownloadIsRecordedAndAnnounced() {
        Context context = activity.getApplicationContext();
        // A font-like pack with id 7, category 12 and name round, matched later against the record
        // and the posted event.
        ShopResourcePackageV2 font = pack("{\"id\":7,\"category\":12,\"shoptype\":1,\"eventname\":\"round\"}");
        // Status 0 before any download; the same check returns 2 once the download is recorded.
        assertEquals(0, ShopResourceUtil.checkResourceStatus(context, font));
        DownloadListener quiet = new DownloadListener() {
            public boolean isCanceled() { return false; }
            public void onDownloadStart() { }
            public void onFileDownloaded(String filePath) { }
            public void onDownloadSucceed() { }
            public void onDownloadProgress(int progress) { }
        };
        // Registered just before and unregistered in the finally block, so a failing call does not
        // leave this test subscribed.
        EventBus.getDefault().register(this);
        try {
            // Only the success callback of the wrapping listener is fired; recording the resource
            // and posting the event follow from it.
            ResourceCompat.createDownloadListener(context, font, quiet).onDownloadSucceed();
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertTrue(ResourceRecord.isRecorded(12, "round"));
        assertEquals(2, ShopResourceUtil.checkResourceStatus(context, font));
        assertEquals(1, posted.getAction());
        assertEquals("round", posted.getResourceName());
        assertEquals(7, posted.getId());
        // A copy of the posted info keeps the resource name.
        assertEquals("round", ResourceCompat.copyResourceInfo(posted).getResourceName());
    }
}
