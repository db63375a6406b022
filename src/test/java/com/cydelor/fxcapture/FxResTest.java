/*
 * Holds shared fixtures and checks for reading templates. writeTemplate lays out a one-clip
 * package in the folder that FxPathUtil derives from a package URL, and write stores text files;
 * the capture and foreground tests use both. The tests read that folder with FxResModel, check the
 * defaults for a missing or clip-less config, and check FxResManager's flattened, priority-ordered
 * list. They also check its free or pro rating, which depends on the AppConfig VIP flag that is
 * reset after each test.
 */
package com.cydelor.fxcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.cydelor.fxcapture.model.FxResModel;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.fxcapture.template.http.model.ResourceRepo;
import com.cydelor.justshot.fxcapture.template.util.FxPathUtil;
import com.cydelor.justshot.fxcapture.template.util.FxResManager;
import com.rendalia.selfie.mv.utils.ProxyUrlsKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FxResTest {

    /** Writes a template as its package unzips: config.json and the files its clip names. */
    public static String writeTemplate(Application app, int orientation) throws Exception {
        // The folder comes from the dl prefix and the file name before its _UF suffix, giving
        // files/fx/dl_sky as asserted below.
        String root = FxPathUtil.getPackagePath(app, "dl", "https://cdn.example/common/package/sky_UF12.zip");
        new File(root, "fx1").mkdirs();
        // One 3000 ms clip whose effect folder, prompt and course names match the files written
        // next to it. Only orientation changes per caller.
        write(new File(root, "config.json"), "{\"version\":1,\"orientation\":" + orientation + ",\"ratio\":\"9:16\",\"clips\":[{"
                + "\"duration\":3000,\"effect\":\"fx1\",\"prompt\":\"prompt.json\",\"course\":\"course.mp4\","
                + "\"text\":\"Jump!\",\"cameraid\":\"front\"}]}");
        write(new File(root, "prompt.json"), "{\"v\":\"5.5.2\",\"layers\":[]}");
        write(new File(root, "course.mp4"), "mp4");
        return root;
    }

    public static void write(File file, String text) throws Exception {
        // FileWriter replaces any existing content, so a test can rewrite config.json in place.
        // The try block closes the writer even if the write throws.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    @After
    public void tearDown() {
        // The VIP flag lives in a singleton, so resetting it stops templateListChargeLevels'
        // setVipAds(true) from leaking into later tests.
        AppConfig.getInstance().setVipAds(false);
    }

    @Test
    public void templateFromItsPackageFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String root = writeTemplate(app, 1);
        assertEquals(app.getFilesDir() + "/fx/dl_sky", root);

        FxResModel model = new FxResModel();
        model.setPath(app, root, false);
        // No bgm file was written for this template, yet the path is reported, so it is built from
        // the folder layout alone.
        assertEquals(root + "/fx1/bgm.m4a", model.getBGM());
        assertEquals(root + "/fx1", model.getEffectPath());
        assertEquals(root + "/course.mp4", model.getCoursePath());
        assertEquals("front", model.getCameraId());
        assertEquals("Jump!", model.getPreTipsStr());
        assertEquals(1, model.getOrientation());
        assertEquals(3000, model.getDuration()[0]);
        assertEquals("{\"v\":\"5.5.2\",\"layers\":[]}", model.getLottieJson(app, false));

        // a course the template names but lacks: the presenter takes the fallback instead
        new File(root, "course.mp4").delete();
        // Once the file is deleted the getter returns null, so the model checks that the course
        // video exists.
        assertNull(model.getCoursePath());
        // no package name, or a package url without the _UF suffix, has no folder
        assertNull(FxPathUtil.getPackagePath(app, "dl", "https://cdn.example/common/package/sky.zip"));
    }

    @Test
    public void folderWithoutConfigGivesTheDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        FxResModel model = new FxResModel();
        // Points at a folder that does not exist, so there is no config.json to read.
        model.setPath(app, app.getFilesDir() + "/fx/none", false);
        assertNull(model.getBGM());
        assertEquals("back", model.getCameraId());
        assertEquals(1, model.getOrientation());
        // With no clips, the effect path falls back to getNullEffect.
        assertEquals(model.getNullEffect(), model.getEffectPath());
        assertEquals(0, model.getDuration().length);
    }

    @Test
    public void templateWithoutClipsGivesTheNullEffect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = new File(app.getFilesDir(), "fx/empty");
        root.mkdirs();
        write(new File(root, "config.json"), "{\"version\":1,\"orientation\":1,\"clips\":[]}");
        FxResModel model = new FxResModel();
        model.setPath(app, root.getPath(), false);
        assertEquals(model.getNullEffect(), model.getEffectPath());
        assertNull(model.getIndicator());

        // a config without the clips key reads as one with no clips
        write(new File(root, "config.json"), "{\"version\":1,\"orientation\":1}");
        // Reading again with the same model replaces the values from the earlier config.
        model.setPath(app, root.getPath(), false);
        assertNull(model.getBGM());
        assertEquals("back", model.getCameraId());
        assertEquals(model.getNullEffect(), model.getEffectPath());
        assertEquals(0, model.getDuration().length);
    }

    @Test
    public void templateListChargeLevels() {
        // Charge level 1 rates as FREE and 0 as PRO, as the assertions below show.
        ResourceRepo.ResourceBean free = new ResourceRepo.ResourceBean(1, new ResourceRepo.ExtraObject("sky"));
        ResourceRepo.ResourceBean pro = new ResourceRepo.ResourceBean(0, new ResourceRepo.ExtraObject("rain"));
        // the server's groups flatten into one list, the higher priority group first
        FxResManager.INSTANCE.setResourceList(new ArrayList<>(ProxyUrlsKt.flattenResources(new ArrayList<>(Arrays.asList(
                new ResourceRepo.GroupInfo(1, Arrays.asList(pro)), new ResourceRepo.GroupInfo(5, Arrays.asList(free)))))));
        // The group with priority 5 comes ahead of the one with 1, so sky takes index 0.
        assertEquals("sky", FxResManager.INSTANCE.getFileName(0));

        assertEquals("rain", FxResManager.INSTANCE.getFileName(1));
        // An index past the end gives an empty string instead of throwing.
        assertEquals("", FxResManager.INSTANCE.getFileName(2));
        assertEquals(FxResManager.RESTYPE.FREE, FxResManager.INSTANCE.getResType(0));
        assertEquals(FxResManager.RESTYPE.PRO, FxResManager.INSTANCE.getResType(1));
        AppConfig.getInstance().setVipAds(true);
        // With the VIP flag set, a PRO entry reports FREE.
        assertEquals(FxResManager.RESTYPE.FREE, FxResManager.INSTANCE.getResType(1));
    }
}
