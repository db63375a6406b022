/*
 * Runs ResComponent against a local ResourceServer that serves a temporary folder laid out by type
 * id, then group, then name. The tests list remote groups, download and unpack a resource into
 * files/download/<type>/<name>, make a downloaded font findable by name, turn an asset folder into
 * local resources, and fail on an unknown name. Callbacks arrive asynchronously, so each wait
 * blocks on a latch while draining the main looper.
 */
package com.calnonex.res.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.calnonex.component.base.ComponentFactory;
import com.calnonex.component.base.component.res.IDownloadCallback;
import com.calnonex.component.base.component.res.LocalResource;
import com.calnonex.component.base.component.res.ResourceDownloadState;
import com.calnonex.component.base.component.res.ResourceGroup;
import com.calnonex.component.base.component.res.bean.ResType;
import com.calnonex.component.base.util.FontManager;
import com.cydelor.text.font.TypefaceProvider;
import com.calnonex.res.server.ResourceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResComponentTest {

    /**
     * Type id for the paper fixtures; both the server folder and the expected download folder
     * begin with it.
     */
    private static final int TYPE = 2;

    @Rule
    public TemporaryFolder serverRoot = new TemporaryFolder();

    private ResourceServer server;
    private Context context;
    private ResComponent component;

    @Before
    public void setUp() throws Exception {
        // The server tree is <TYPE>/papers/paper with a main image and a thumbnail. The byte
        // contents are arbitrary; the tests check names and presence only.
        File paper = new File(serverRoot.getRoot(), TYPE + "/papers/paper");
        paper.mkdirs();
        Files.write(new File(paper, "paper.png").toPath(), new byte[] {1, 2, 3});
        Files.write(new File(paper, "paper_thumb.png").toPath(), new byte[] {4});
        // The server is started before init, so the component is given a live host.
        server = new ResourceServer(serverRoot.getRoot());
        server.start();
        context = RuntimeEnvironment.getApplication();
        component = new ResComponent();
        component.init(context, server.getHost());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsGroupsThenDownloadsAndUnpacksResource() throws Exception {
        AtomicReference<List<ResourceGroup>> groups = new AtomicReference<>();
        CountDownLatch listed = new CountDownLatch(1);
        // The callback form of the listing reports the groups asynchronously, and listed is
        // counted down only when they arrive.
        component.getRemoteResGroupList(context, TYPE, null, list -> {
            groups.set(list);
            listed.countDown();
            return null;
        });
        await(listed);
        // The first group's first name is the "paper" folder under papers.
        assertEquals("paper", groups.get().get(0).getResNames().get(0));

        Result result = download("paper");
        // For TYPE 2 this is <files>/download/2/paper/, with a trailing slash.
        String expected = context.getFilesDir().getAbsolutePath() + "/download/" + TYPE + "/paper/";
        assertEquals(expected, result.path);
        assertTrue(new File(expected, "paper.png").isFile());
        // The download state is kept per resource name in the ResourceStateManager singleton.
        assertEquals(ResourceDownloadState.ZIP_SUCCESS,
                ResourceStateManager.Companion.getInstance().getResourceState(context, "paper").getState());
        // This overload takes only the type and returns names directly. After the download, its
        // list includes paper.
        List<String> downloaded = component.getRemoteResGroupList(TYPE);
        assertTrue(downloaded.contains("paper"));
        // No temp_paper folder may be left behind once unpacking has finished.
        assertFalse(new File(context.getFilesDir(), "download/" + TYPE + "/temp_paper").exists());
    }

    @Test
    public void downloadedOtfFontIsFoundByItsName() throws Exception {
        // A TrueType font from the test resources is saved under the font type's folder as
        // Clock.otf, so only the file name says OTF.
        File font = new File(serverRoot.getRoot(), ResType.FONT.getId() + "/fonts/Clock.otf");
        font.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("fonts/AndroidClock.ttf")) {
            Files.copy(in, font.toPath());
        }
        // The component is installed in the shared ComponentFactory singleton before the download;
        // the setting stays in place for later tests in the same process.
        ComponentFactory.Companion.getInstance().setResComponent(component);

        Result result = download("Clock", ResType.FONT.getId());
        // Unlike the paper path, this one has no trailing slash and ends with the bare name,
        // without an extension.
        assertEquals(context.getFilesDir().getAbsolutePath() + "/download/1/Clock", result.path);
        assertTrue(FontManager.FontManagerCompanion.getFontNames().contains("Clock"));
        assertNotNull(new TypefaceProvider().getTypeface(context, "Clock"));
        // A name that was never downloaded gives a null typeface.
        assertNull(new TypefaceProvider().getTypeface(context, "Nothing"));
    }

    @Test
    public void registeredAssetFolderBecomesLocalResources() {
        // The asset folder defocusKernel is registered as type 5, which must yield exactly four
        // local resources, one of them named Disk.
        component.registerLocalResource(context, 5, "defocusKernel");
        List<LocalResource> local = component.getLocalResourceList(5);
        assertEquals(4, local.size());
        LocalResource disk = component.getLocalResource(5, "Disk");
        assertEquals("{\"en\":\"Disk\",\"cn\":\"Disk\"}", disk.getResShowName());
        assertEquals(disk.getPath(), component.getLocalResPath(context, 5, "Disk"));
        // A name not among the registered entries gives a null path.
        assertNull(component.getLocalResPath(context, 5, "Star"));
    }

    @Test
    public void unknownResourceFailsAsNotExisting() throws Exception {
        // A name missing on the server ends in onFail with RESOURCE_NOT_EXIST, and onFinish never
        // runs, so path stays null.
        Result result = download("missing");
        assertEquals(ResourceDownloadState.RESOURCE_NOT_EXIST, result.failure);
        assertNull(result.path);
    }

    private Result download(String name) throws InterruptedException {
        return download(name, TYPE);
    }

    /**
     * onStart and onProgress are ignored, and whichever of onFail or onFinish arrives releases the
     * latch. Each writes its field before countDown, and CountDownLatch makes those writes visible
     * to the thread returning from await.
     */
    private Result download(String name, int type) throws InterruptedException {
        Result result = new Result();
        CountDownLatch done = new CountDownLatch(1);
        component.requestRemoteRes(context, name, type, null, new IDownloadCallback() {
            @Override public void onStart() { }
            @Override public void onProgress(int progress) { }
            @Override public void onFail(ResourceDownloadState state, String msg) {
                result.failure = state;
                done.countDown();
            }
            @Override public void onFinish(String path) {
                result.path = path;
                done.countDown();
            }
        });
        await(done);
        return result;
    }

    /** Waits for a background callback, letting main-thread posts run meanwhile. */
    private static void await(CountDownLatch latch) throws InterruptedException {
        // The wait is capped at 20 seconds, in 20 ms slices. The final assert fails the test if
        // the latch was still open when time ran out.
        long end = System.currentTimeMillis() + 20000;
        while (!latch.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, latch.getCount());
    }

    /**
     * Holds the outcome of one download: the finished path or the failure state, whichever
     * callback ran.
     */
    private static class Result {
        String path;
        ResourceDownloadState failure;
    }
}
