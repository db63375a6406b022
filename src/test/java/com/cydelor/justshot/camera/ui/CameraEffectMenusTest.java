/*
 * Clicks through the camera screen's effect menus and then reads what the native player holds,
 * reaching it by reflection through the camera view's surface. setUp serves a catalogue of one
 * scene and one sticker from a local ShopApiServer rooted in a temporary folder, with a 7z package
 * holding a Scene/Config entry. It points the sticker host property at that server, clears the
 * catalogue state kept from earlier tests, and then builds CameraActivity. Helpers poll with
 * idleUntil, find effects by type, push a first preview frame and wait for the sticker page. The
 * tests cover beauty and makeup, filter strength, sticker download and deletion, face tips and
 * voice, particles, text drawn into a photo, and a two-shot collage.
 */
package com.cydelor.justshot.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.advanceedit.file.CameraStorage;
import com.cydelor.justshot.edit.CaptureResultActivity;
import com.cydelor.justshot.menu.BeautyListItemView;
import com.cydelor.justshot.menu.font.FontDialog;
import com.cydelor.lurker.player.NativePlayer;
import com.cydelor.particlelib.BZParticleUtil;
import com.cydelor.particlelib.util.ParticleEngineManager;
import com.cydelor.render.sticker.NativeStkCallback;
import com.cydelor.render.view.RenderSurfaceBase;
import com.cydelor.render.view.RenderViewBase;
import com.cydelor.shop.server.ShopApiServer;
import com.cydelor.shop.cache.CacheUtil;
import com.cydelor.shop.server.ShopServer;
import com.cydelor.stickersdk.filter.CameraControlView;
import com.cydelor.stickersdk.filter.CameraFrames;
import com.cydelor.stickersdk.filter.CameraModuleView;
import com.cydelor.support.AppUtils;
import com.cydelor.voice.soundutil.JNISoundTouch;
import com.lanrovo.camerabase.base.CamParam;
import com.melnetor.collage.CollageRepository;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import sweet.facecamera.selfie.R;

/** The camera screen's effect menus, pressed as a user does, reaching the renderer stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraEffectMenusTest {

    /**
     * JUnit deletes this folder after each test, so each test gets a fresh catalogue and package.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ShopApiServer server;
    private CameraActivity activity;
    private CameraControlView camera;

    @Before
    public void setUp() throws Exception {
        CameraFrames.install();

        // the sticker catalogue: one scene with one sticker, its 7z package holding Scene/Config
        server = new ShopApiServer(folder.getRoot());
        server.start();
        // scenes.json lists scene 5; stickers_5.json, named after that scene id, lists sticker 11
        // with its thumb and package URLs on this server.
        write("scenes.json", "[{\"scene_id\":5,\"scene_name\":\"Cute\",\"gmt_modified\":100}]");
        write("stickers_5.json", "[{\"res_id\":11,\"res_thumb\":\"" + server.getHost() + "t.png\",\"res_package\":\""
                + server.getHost() + "11.7z\",\"scene_id\":\"5\"}]");
        // The package is a 7z archive whose only entry, Scene/Config, holds '{}'; the empty file
        // 'c' only lends the entry its attributes.
        try (SevenZOutputFile out = new SevenZOutputFile(new File(folder.getRoot(), "11.7z"))) {
            SevenZArchiveEntry entry = out.createArchiveEntry(folder.newFile("c"), "Scene/Config");
            out.putArchiveEntry(entry);
            out.write("{}".getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
        }
        // Set before the activity is built, so the rebuilt catalogue server takes this host.
        System.setProperty("cydelor.sticker.host", server.getHost());
        // the catalogue cache keeps the preferences it opened under an earlier test's app
        for (String prefs : new String[]{"mConfigPrefs", "switchPrefs"}) {
            // With the private preference fields nulled, CacheUtil opens its preferences again for
            // this test's application.
            Field cached = CacheUtil.class.getDeclaredField(prefs);
            cached.setAccessible(true);
            cached.set(CacheUtil.getInstance(), null);
        }
        // the app's start built the catalogue server for the closed host; it reads its host once
        Field instance = ShopServer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field, hence the null owner.
        instance.set(null, null);

        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera = (CameraControlView) ((ViewGroup) activity.findViewById(R.id.camera_container)).getChildAt(0);
    }

    @After
    public void tearDown() {
        // Points the host at port 1 on loopback, the closed host, so later code does not reach the
        // stopped server.
        System.setProperty("cydelor.sticker.host", "http://127.0.0.1:1/");
        // The server is stopped after each test, and the next setUp starts a new one on a new
        // folder.
        server.stop();
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Up to 300 rounds of a 10 ms sleep and 20 ms of main-looper time, about 9 s in all; the
        // sleep lets background threads post their results.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The last check is asserted, so a timeout fails with the condition still false.
        assertTrue(done.call());
    }

    /**
     * Reads a private field declared on type, which may be a superclass of the owner's class, as
     * RenderViewBase and CameraModuleView are for the camera view.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Follows camera, then RenderViewBase.surface, then RenderSurfaceBase.nativePlayer, and
     * returns the first effect of the given type, or null when the player holds none.
     */
    private NativePlayer.Effect effect(int type) throws Exception {
        Object surface = field(camera, RenderViewBase.class, "surface");
        NativePlayer player = (NativePlayer) field(surface, RenderSurfaceBase.class, "nativePlayer");
        for (NativePlayer.Effect effect : player.effects.values()) {
            if (effect.type == type) return effect;
        }
        return null;
    }

    private void click(int id) {
        // Drains the tasks already due on the main looper, so the click's posted work is done
        // before the test reads the screen.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera opens and sends its first frame. */
    private void preview() throws Exception {
        // Waits for camera 1, then for a preview size, then hands the controller frames until the
        // view reports previewing.
        idleUntil(() -> ShadowCamera.getLastOpenedCameraId() == 1);
        CamParam param = (CamParam) field(camera, CameraModuleView.class, "camParam");
        Camera.PreviewCallback controller = (Camera.PreviewCallback) field(camera, CameraModuleView.class, "cameraController");
        idleUntil(() -> param.getSizePreview() != null);
        // Width × height × 3 / 2 bytes, the size of a YUV 4:2:0 frame; for 640×480 that is 460800.
        byte[] frame = new byte[param.getSizePreview().mWidth * param.getSizePreview().mHeight * 3 / 2];
        // Camera 1 opened here only serves as the frame's source argument.
        Camera device = Camera.open(1);
        idleUntil(() -> {
            // Each poll sends the frame again until previewing turns true.
            controller.onPreviewFrame(frame, device);
            return camera.isPreviewing();
        });
    }

    /** The first page of the sticker menu, once it lists its sticker. */
    private RecyclerView stickerPage() throws Exception {
        idleUntil(() -> {
            // The page may not exist while the catalogue loads, hence the null check; one item
            // means sticker 11 has been listed.
            RecyclerView page = activity.findViewById(R.id.recycle_view_page);
            return page != null && page.getAdapter().getItemCount() == 1;
        });
        return activity.findViewById(R.id.recycle_view_page);
    }

    private static void clickFirstItem(RecyclerView list) throws Exception {
        // The first row is bound only after layout, so wait for its view holder before clicking.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void beautyLevelsAndAMakeupTemplateReachTheRenderer() throws Exception {
        click(R.id.tv_menu_beauty);
        LinearLayout modes = activity.findViewById(R.id.ll_beauty_modes);
        SeekBar level = activity.findViewById(R.id.sb_beauty_level);

        modes.getChildAt(2).performClick();   // Slim: the face width
        level.setProgress(80);
        // Progress 80 ends up as 0.8 in the second slot of the 'shape' values of effect type 118.
        idleUntil(() -> ((float[]) effect(118).values.get("shape"))[1] == 0.8f);

        modes.getChildAt(0).performClick();   // Smooth follows the beauty level the app keeps
        level.setProgress(30);
        // The app keeps the level as progress / 100, so 30 becomes 0.3, and the same value reaches
        // the 'beauty' values of effect type 116.
        assertEquals(0.3f, AppUtils.getBeautyLevel(activity), 0.001f);
        idleUntil(() -> ((float[]) effect(116).values.get("beauty"))[0] == 0.3f);

        // The twelfth mode shows a new badge that is hidden once it has been opened.
        BeautyListItemView lipstick = (BeautyListItemView) modes.getChildAt(11);
        assertEquals(View.VISIBLE, lipstick.findViewById(R.id.iv_new_filter).getVisibility());
        lipstick.performClick();
        assertEquals(View.GONE, lipstick.findViewById(R.id.iv_new_filter).getVisibility());
        LinearLayout templates = activity.findViewById(R.id.ll_makeup_templates);
        // Template 0 is 'None'; template 1 sets makeup0 of effect type 128 to the path checked
        // below.
        assertEquals("None", ((TextView) templates.getChildAt(0)).getText().toString());
        templates.getChildAt(1).performClick();
        idleUntil(() -> "fcmakeup/lipslut/red.png".equals(effect(128).values.get("makeup0")));
    }

    @Test
    public void theBundledFilterAndItsStrengthReachTheRenderer() throws Exception {
        click(R.id.tv_menu_filter);
        LinearLayout filters = activity.findViewById(R.id.ll_filters);
        filters.getChildAt(0).performClick();
        // Filter 0 sets the resource of effect type 107; the strength slider then puts progress /
        // 100 under 'strength', 40 giving 0.4.
        idleUntil(() -> "filters/basic/normal".equals(effect(107).resource));
        ((SeekBar) activity.findViewById(R.id.sb_filter_strength)).setProgress(40);
        idleUntil(() -> Float.valueOf(0.4f).equals(effect(107).values.get("strength")));
    }

    @Test
    public void aStickerIsDownloadedAppliedThenDeletedInTheManager() throws Exception {
        click(R.id.tv_menu_sticker);
        clickFirstItem(stickerPage());
        File dir = new File(AppConfig.stickerDir, "11");
        // Downloading and unpacking take time; the resource of effect type 119 becomes the
        // unpacked Scene folder under stickerDir/11.
        idleUntil(() -> (dir.getPath() + "/Scene").equals(effect(119).resource));
        assertTrue(new File(dir, "Scene/Config").exists());
        // The package was fetched from this server at the path /11.7z.
        assertTrue(server.requests.contains("/11.7z"));

        click(R.id.tv_sticker_manage);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sticker_manager).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_sticker_list)).getAdapter().getItemCount());
        // Select all followed by delete removes the folder and the list row, and the effect
        // returns to the -1000 bundle path.
        click(R.id.select_all_iv);
        click(R.id.delete_select_iv);
        assertFalse(dir.exists());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_sticker_list)).getAdapter().getItemCount());
        idleUntil(() -> "sticker/-1000.bundle".equals(effect(119).resource));
    }

    @Test
    public void aStickerThatNeedsAFaceShowsATipAndSetsItsVoice() throws Exception {
        // With the folder already in place, the clicked sticker's effect is expected to point at
        // it.
        File scene = new File(AppConfig.stickerDir, "11/Scene");
        scene.mkdirs();
        click(R.id.tv_menu_sticker);
        clickFirstItem(stickerPage());
        idleUntil(() -> scene.getPath().equals(effect(119).resource));

        // the renderer reports the sticker: voice effect 2, and it needs a face (bits 0 and 3)
        NativeStkCallback renderer = (NativeStkCallback) effect(119).callback;
        renderer.onStkInit(1, scene.getPath(), -1, null, 2);
        renderer.onStkStateChanged(1, scene.getPath(), 0x9, null);
        // Both reports reach the menus through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Voice effect 2 shows up as a pitch of -6 semitones.
        assertEquals(-6f, JNISoundTouch.getInstance().pitchSemiTones, 0f);

        // The face requirement is judged on live frames, so the preview must run before the tip
        // can appear.
        preview();
        TextView tip = activity.findViewById(R.id.tv_effect_tip);
        idleUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_face_tip), tip.getText().toString());
    }

    @Test
    public void aParticleEffectStartsOnTheCamera() throws Exception {
        click(R.id.tv_menu_particle);
        LinearLayout particles = activity.findViewById(R.id.ll_particles);
        // The particle list fills asynchronously.
        idleUntil(() -> particles.getChildCount() > 0);
        assertEquals("star", ((TextView) particles.getChildAt(0)).getText().toString());
        particles.getChildAt(0).performClick();
        // The manager is reached through CameraActivity.effectMenus and then
        // CameraEffectMenus.particles.
        ParticleEngineManager engines = (ParticleEngineManager) field(
                field(activity, CameraActivity.class, "effectMenus"), CameraEffectMenus.class, "particles");
        idleUntil(() -> engines.getParticleFragmentSize() == 1);
        BZParticleUtil.Engine engine = BZParticleUtil.getEngine(engines.getParticleFragments().get(0));
        // The first attribute's image is the star texture in the particle/star folder.
        assertEquals("particle/star/star.png", engine.bean.getParticleAttribute().get(0).getImageName());
    }

    @Test
    public void typedTextIsDrawnIntoTheSavedPhoto() throws Exception {
        click(R.id.tv_menu_text);
        FontDialog dialog = (FontDialog) ShadowDialog.getLatestDialog();
        // findEditText returns the first EditText in the dialog's view tree.
        EditText input = findEditText((ViewGroup) dialog.getWindow().getDecorView());
        input.setText("HELLO");
        // The typed text is expected to stay in effect after the dialog closes.
        dialog.dismiss();

        preview();
        String[] saved = new String[1];
        // The capture comes back with the path of the saved photo, which should have the text
        // drawn into it.
        camera.captureWithCallback((path, dar) -> saved[0] = path);
        idleUntil(() -> saved[0] != null);
        Bitmap photo = BitmapFactory.decodeFile(saved[0]);
        // Counts near-white pixels, each channel above 200, on every second row and column; more
        // than 10 is taken as drawn text.
        int white = 0;
        for (int y = 0; y < photo.getHeight(); y += 2) {
            for (int x = 0; x < photo.getWidth(); x += 2) {
                int c = photo.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200) white++;
            }
        }
        assertTrue("text pixels: " + white, white > 10);
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void twoShotsFillATwoCellCollageThatIsSaved() throws Exception {
        click(R.id.tv_menu_collage);
        RecyclerView list = activity.findViewById(R.id.rv_collage);
        int two = 0;
        while (CollageRepository.getInstance(activity).getCollages().get(two).getCellCount() != 2) two++;
        // two is the index of the first collage with exactly two cells; scrolling to it gets that
        // row's holder bound.
        list.scrollToPosition(two);
        int position = two;
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        // the row's item view (its id is set to the row's position)
        View twoCells = ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
        twoCells.performClick();
        Object menus = field(activity, CameraActivity.class, "effectMenus");

        // Listing the folder before shooting lets the new JPEG be told apart from files already
        // there.
        new File(CameraStorage.cameraDir).mkdirs();
        List<String> before = Arrays.asList(new File(CameraStorage.cameraDir).list());
        preview();
        click(R.id.tv_collage_shoot);
        // shotCount on CameraEffectMenus counts the shots taken so far; preview runs again so the
        // second shot has a fresh frame.
        idleUntil(() -> (int) field(menus, CameraEffectMenus.class, "shotCount") == 1);
        preview();
        click(R.id.tv_collage_shoot);
        // After the second shot the collage view appears and exactly one new JPEG is in cameraDir.
        idleUntil(() -> activity.findViewById(R.id.collage_view).getVisibility() == View.VISIBLE);
        File[] saved = new File(CameraStorage.cameraDir).listFiles((d, name) -> name.endsWith(".jpg")
                && !before.contains(name));
        assertEquals(1, saved.length);
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).getWidth() > 0);
        // it opens on the photo result page
        Intent result;
        // Pops start intents until the result page's intent turns up or none are left.
        while ((result = shadowOf(activity).getNextStartedActivity()) != null
                && !CaptureResultActivity.class.getName().equals(result.getComponent().getClassName())) ;
        assertEquals(saved[0].getPath(), result.getStringExtra(CaptureResultActivity.EXTRA_PATH));
    }
}
