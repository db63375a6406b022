/*
 * Checks what application start-up leaves behind, with Robolectric creating the application before
 * each test: the singletons pointing at it, the text and blur components put in place by
 * registered modules, and the sticker, particle and recommendation folders created under filesDir.
 * It also checks a catalogue cache that the start fills on a background thread. The second test
 * covers MmkvHelper.migrateLegacyPrefs: it moves a legacy SharedPreferences file into its store,
 * empties the file, and leaves a store that already holds values untouched.
 */
package com.cydelor.justshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calnonex.component.base.ComponentFactory;
import com.calnonex.component.blur.BlurComponent;
import com.calnonex.text.component.widget.DynamicTextComponent;

import com.cydelor.app.MmkvHelper;
import com.cydelor.push.PushModule;
import com.cydelor.shop.cache.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startSetsUpConfigPushAndTheCatalogueCache() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());
        assertSame(app, AppConfig.getInstance().context);
        // Screen width is measured during start-up, so any positive value shows that step ran.
        assertTrue(AppConfig.getInstance().screenWidth > 0);
        assertSame(app, PushModule.getContext());
        assertFalse(AppConfig.isVersionChanged(app));
        // the registered modules put their components in place of the empty ones
        assertTrue(ComponentFactory.Companion.getInstance().getTextComponent() instanceof DynamicTextComponent);
        assertTrue(ComponentFactory.Companion.getInstance().getBlurComponent() instanceof BlurComponent);
        // sticker, particle and recommendation folders under filesDir
        assertEquals(new File(app.getFilesDir(), "StickerNew").getAbsolutePath(), AppConfig.stickerDir);
        assertTrue(new File(AppConfig.stickerDir).isDirectory());
        assertTrue(new File(AppConfig.particleDir).isDirectory());
        assertTrue(new File(AppConfig.recommendDir).isDirectory());
        // the bundled scene list seeds the catalogue cache in the background
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 seconds because the seeding runs off the test thread; if
        // the cache never fills, the assert after the loop fails.
        while (CacheUtil.getInstance().getSceneJson().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(CacheUtil.getInstance().getSceneJson().isEmpty());
    }

    @Test
    public void legacyPreferencesMoveIntoTheirStoresOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // Empty the target store first, otherwise the rule that a filled store is skipped would
        // stop this migration.
        MmkvHelper.clearConfig("user_config");
        app.getSharedPreferences("user_property_sp", Context.MODE_PRIVATE).edit().putString("gender", "f").commit();
        MmkvHelper.migrateLegacyPrefs(app);
        assertEquals("f", MmkvHelper.getValue("gender", "", "user_config"));
        // The legacy file is emptied once its values have moved.
        assertTrue(app.getSharedPreferences("user_property_sp", Context.MODE_PRIVATE).getAll().isEmpty());

        // a store that already holds values is not filled again
        app.getSharedPreferences("user_property_sp", Context.MODE_PRIVATE).edit().putString("gender", "m").commit();
        // A new value put in the legacy file after the first run shows that the guard is the
        // store's content and not an empty legacy file: 'f' stays and 'm' is not copied.
        MmkvHelper.migrateLegacyPrefs(app);
        assertEquals("f", MmkvHelper.getValue("gender", "", "user_config"));
    }
}
