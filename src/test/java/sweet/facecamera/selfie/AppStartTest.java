package sweet.facecamera.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.graphics.Bitmap;

import com.calnonex.component.base.ComponentFactory;
import com.calnonex.component.base.component.res.bean.ResType;
import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.session.EditSession;
import com.cydelor.justshot.camera.ui.CameraActivity;
import com.plugin.alive.schedulerwork.JobTaskService;
import com.plugin.cpu.CpuResultActivity;
import com.plugin.lockscreen.service.LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** What the app's start (MainApplication, run before each test) sets going. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startKeepsThePlugInsAliveLetsTheirScreensReturnServesLocalTexturesAndSetsPackFolders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // keep-alive: the locker service runs and the job that restarts it is scheduled
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(JobTaskService.class.getName(),
                app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService().getClassName());

        // the plug-in ad lib's config: leaving a result screen opens the launcher
        Activity result = Robolectric.buildActivity(CpuResultActivity.class).setup().get();
        result.findViewById(R.id.result_iv_back).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // the res component: a texture in the app's local resources reaches the text component
        File dir = new File(app.getFilesDir(), "assets/" + ResType.TEXTURE.getId());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "paper.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap texture = ComponentFactory.Companion.getInstance().getTextComponent().getTextureProvider()
                .getTextureBitmap(app, "paper.png");
        assertNotNull(texture);
        assertEquals(4, texture.getWidth());

        // the shop's pack folders: a graffiti brush downloaded into the app's files is listed by the editor
        new File(app.getFilesDir(), "graffiti/chalk").mkdirs();
        assertEquals("chalk", new EditSession(new EditorConfig(), texture).getResourceList().get(0).getResourceName());
    }
}
