/*
 * Checks that StickerUtils and StickerPaths pick the same path for a sticker, and that
 * StickerUtils can find the sticker again from that path. An online sticker maps to its id under
 * AppConfig.stickerDir unless the id is in StickerMenu's bundled set, in which case it maps to a
 * bundle asset path; a sticker with a local path uses that path.
 */
package com.cydelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.menu.StickerMenu;
import com.cydelor.shop.cache.CacheUtil;
import com.cydelor.shop.server.response.Sticker;
import com.cydelor.support.StickerPaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StickerUtilsTest {

    @After
    public void tearDown() {
        // builtinStickerIds is static, so it is reset to keep the bundled set from leaking into
        // other tests.
        StickerMenu.builtinStickerIds = null;
    }

    @Test
    public void stickerPathIsBundleDownloadFolderOrLocalAndLeadsBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Sticker online = new Sticker();
        online.setRes_id(7);
        online.setRes_thumb("https://cdn.example/7.png");
        // With no bundled set, sticker 7 resolves to a folder named after its id.
        assertEquals(AppConfig.stickerDir + "/7", StickerUtils.getStickerPath(app, online));
        assertEquals(AppConfig.stickerDir + "/7", StickerPaths.resolveStickerPath(app, online));

        // both readers see one list of bundled stickers
        StickerMenu.builtinStickerIds = Collections.singleton(7);
        assertEquals("sticker/7.bundle", StickerUtils.getStickerPath(app, online));
        assertEquals("sticker/7.bundle", StickerPaths.resolveStickerPath(app, online));

        Sticker bundled = new Sticker();
        bundled.setRes_thumb("sticker/9/thumb.png");
        bundled.setRes_local("sticker/9.bundle");
        // res_local is returned unchanged.
        assertEquals("sticker/9.bundle", StickerUtils.getStickerPath(app, bundled));

        // the start-up copy of the bundled catalogue must be done before the list is replaced
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms with a five-second limit; if the limit passes, the test still goes on
        // and replaces the list.
        while (CacheUtil.getInstance().getStickerJson(-1000).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Replaces the catalogue with one sticker, id 7, so both path forms for 7 must resolve to
        // it.
        CacheUtil.getInstance().setStickerJson(-1000, "[{\"res_id\":7,\"res_thumb\":\"https://cdn.example/7.png\"}]");
        assertEquals(7, StickerUtils.findStickerByPath(AppConfig.stickerDir + "/7").getRes_id());
        assertEquals(7, StickerUtils.findStickerByPath("sticker/7.bundle").getRes_id());
        // A bundle path whose id is not in the catalogue yields null.
        assertNull(StickerUtils.findStickerByPath("sticker/-1000.bundle"));
    }
}
