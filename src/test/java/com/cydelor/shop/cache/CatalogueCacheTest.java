/*
 * Checks that both catalogue caches seed themselves in the background. CacheUtil.init fills the
 * scene list and sticker lists from assets, and CacheManager.clearCache refills its key-value
 * store, after which its time stamps can be set and read. Each test polls with await, because
 * seeding goes on after the call has returned.
 */
package com.cydelor.shop.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydelor.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CatalogueCacheTest {

    /**
     * Polls done up to 100 times with 50 ms sleeps, about five seconds in all, and returns without
     * failing on timeout, so a slow seed shows up in the assertions that follow.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void initSeedsSceneAndStickerListsFromAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CacheUtil cache = CacheUtil.getInstance();
        // The singleton may keep an earlier test's lists; an empty scene list is seeded again.
        cache.clearAll();
        cache.init(context);
        // The list under key -1000 is the one polled for, while scene 1 has no seeded stickers and
        // reads "[]".
        await(() -> !cache.getSceneJson().isEmpty() && !cache.getStickerJson(-1000).isEmpty());

        assertTrue(cache.getSceneJson().contains("\"scene_id\":1"));
        assertEquals("[]", cache.getStickerJson(1));
        assertEquals(0, cache.getAllStickers().size());
    }

    @Test
    public void clearCacheSeedsMmkvStoreAndKeepsMillisecondStamps() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        CacheManager.clearCache();
        await(() -> !CacheManager.getSceneJson().isEmpty() && CacheManager.getCachedStickers() != null);

        assertEquals("[]", CacheManager.getStickerJson(1));
        // An unset scene stamp reads -1. The two values set next must come back with their
        // trailing 123 and 456 milliseconds intact.
        assertEquals(-1L, CacheManager.getSceneTimeStamp(1));
        CacheManager.setSceneTimeStamp(1, 1700000000123L);
        CacheManager.setSceneRequestTime(1700000000456L);
        assertEquals(1700000000123L, CacheManager.getSceneTimeStamp(1));
        assertEquals(1700000000456L, CacheManager.getSceneRequestTime());
    }
}
