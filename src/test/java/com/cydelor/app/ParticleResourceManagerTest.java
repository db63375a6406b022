/*
 * Checks how ParticleResourceManager merges a server list of particle effects with packages
 * already unpacked under AppConfig.particleDir. An effect whose folder exists comes back with
 * local config and image paths, loaded thumbnails and no package URL, while an effect without a
 * folder keeps its server thumbnail and package URLs. The second test loads twice from the cached
 * JSON and checks that the cached effect is still listed after the reload.
 */
package com.cydelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;

import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.bean.ParticleInfoWarp;
import com.cydelor.shop.cache.CacheManager;
import com.cydelor.shop.server.response.Particle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParticleResourceManagerTest {

    /**
     * Writes an 8 by 8 PNG to the given file, creating parent folders first, so the manager finds
     * a decodable image at each thumbnail path.
     */
    private static void png(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void serverListUsesDownloadedPackagesAndKeepsOthersForDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File root = new File(context.getFilesDir(), "particle");
        // particleDir is static, so this also sets where the manager looks in every later test.
        AppConfig.particleDir = root.getAbsolutePath();
        File scene = new File(root, "snow/Scene");
        png(new File(scene, "thumb/origin.png"));
        png(new File(scene, "thumb/shan.png"));
        png(new File(scene, "thumb/show.gif"));
        // config.json names two particle images by bare file name, and the manager must turn them
        // into paths inside the Scene folder.
        try (FileOutputStream out = new FileOutputStream(new File(scene, "config.json"))) {
            out.write("{\"particleAttribute\":[{\"imageName\":\"a.png\"},{\"imageName\":\"b.png\"}]}".getBytes("UTF-8"));
        }
        List<Particle> particles = new Gson().fromJson("[{\"name\":\"snow\",\"packageUrl\":\"p1\"},"
                + "{\"name\":\"rain\",\"thumbUrl\":\"t2\",\"packageUrl\":\"p2\"}]",
                new TypeToken<List<Particle>>() {}.getType());

        // snow has a folder on disk and rain does not, which decides the two different shapes
        // checked below.
        List<ParticleInfoWarp> infos = new ParticleResourceManager().buildParticleInfos(context, particles);

        assertEquals(2, infos.size());
        ParticleInfoWarp snow = infos.get(0);
        // A null package URL marks snow as already downloaded.
        assertNull(snow.getPackageUrl());
        assertEquals(root + "/snow/Scene/config.json", snow.getParticleConfig());
        assertEquals(root + "/snow/Scene/b.png", snow.getParticleBean().getParticleAttribute().get(1).getImageName());
        assertNotNull(snow.getThumbnailBitmapLessSelected());
        assertNotNull(snow.getIconBitmap());
        // Any temp_ files made while building the infos must be gone by the time the call returns.
        assertEquals(0, context.getFilesDir().list((dir, name) -> name.startsWith("temp_")).length);

        // The photo bean travels with the info to the editor screen.
        Parcel parcel = Parcel.obtain();
        // Writing and reading back through a Parcel checks that the photo bean survives the trip,
        // found by its class name in toString.
        snow.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        String restored = ParticleInfoWarp.CREATOR.createFromParcel(parcel).toString();
        assertTrue(restored, restored.contains("photoParticleBean=com.cydelor.justshot.bean.PhotoParticleBean"));

        ParticleInfoWarp rain = infos.get(1);
        assertEquals("t2", rain.getThumbUrl());
        assertEquals("p2", rain.getPackageUrl());
        // rain has no local config, so no particle bean is built for it.
        assertNull(rain.getParticleBean());
    }

    @Test
    public void cachedServerEffectsStayListedWhenThePanelLoadsAgain() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.particleDir = new File(context.getFilesDir(), "particle").getAbsolutePath();
        // The cached JSON plays the part of the last server reply.
        CacheManager.setParticleJson("[{\"name\":\"rain\",\"thumbUrl\":\"t2\",\"packageUrl\":\"p2\"}]");
        ParticleResourceManager manager = new ParticleResourceManager();
        List<String> shown = new ArrayList<>();
        // The listener clears before adding, so shown holds only the names from the latest load.
        ParticleResourceManager.ParticleLoadListener listener = (infos, names) -> {
            shown.clear();
            shown.addAll(names);
        };

        // run is called directly, so both loads finish on the test thread in order, and the second
        // one is the reload under test.
        manager.new ResourceLoadTask(manager, context, listener).run();
        manager.new ResourceLoadTask(manager, context, listener).run();

        assertTrue(shown.toString(), shown.contains("rain"));
    }
}
