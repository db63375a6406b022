package sweet.facecamera.selfie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelor.justshot.advanceedit.file.CameraStorage;
import com.cydelor.stickersdk.filter.CameraControlView;
import com.cydelor.stickersdk.filter.CameraFrames;
import com.melnetor.gallery.TestMediaStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * README command 2. Starts the launcher (or -Dscreen=ActivityClass with -Dextras="key=value ...", key='2' for a string),
 * takes it through create/start/resume, prints each visible view (and a dialog it shows) and writes
 * target/screens/NAME.png.
 * -Dpress=idName presses that view and shows the screen it starts (the one under it when it closes
 * its own, or the same screen again); -Dpress=id1,id2 presses each in turn on the screen shown last.
 * With no press, the screens the app starts by itself are shown in turn. The app starts with the
 * stand-in servers over stubs/data and the media store stand-in holding two sample photos in the
 * camera folder, storage granted; the device has a back and a front camera, the camera and overlay
 * permissions are granted, and a camera screen gets a preview frame before each press. Each screen
 * gets about a second for answers and background work to come in; the files in the camera folder
 * and the servers' traffic are printed at the end. With the other tests it checks that the
 * launcher comes up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    @AfterClass
    public static void stopServers() {
        StandInServers.stop();
    }

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestMediaStore.install();
        File folder = new File(CameraStorage.cameraDir);
        long now = System.currentTimeMillis() / 1000;
        int bucket = folder.getPath().toLowerCase().hashCode();
        TestMediaStore.addImage(ctx, folder, "sample_1.png", bucket, folder.getName(), now - 120, 0xff3f51b5);
        TestMediaStore.addImage(ctx, folder, "sample_2.png", bucket, folder.getName(), now - 60, 0xff4caf50);
        CameraFrames.install();
        ShadowSettings.setCanDrawOverlays(true);
        String screen = System.getProperty("screen", "");
        Intent intent = new Intent();
        if (screen.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(ctx.getPackageName());
            screen = ctx.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
            intent = main;
        }
        intent.setClassName(ctx, screen);
        for (String pair : System.getProperty("extras", "").trim().split("\\s+")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) intent.putExtra(key, value.substring(1, value.length() - 1));
            else if (value.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(value));
            else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        Activity activity = show(intent);
        assertTrue(screen + " shows nothing", count(activity.getWindow().getDecorView()) > 0);

        Deque<Activity> under = new ArrayDeque<>();
        for (String press : System.getProperty("press", "").split(",")) {
            if (press.isEmpty()) continue;
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started before the press: " + started);
            }
            CameraFrames.feed(activity.getWindow().getDecorView());
            int id = ctx.getResources().getIdentifier(press, "id", ctx.getPackageName());
            View view = activity.findViewById(id);
            System.out.println("press " + press + ": " + (view != null && view.performClick()));
            // a result that comes later (a capture, a save) has a few seconds to show
            final Activity current = activity;
            final Intent[] next = new Intent[1];
            CameraFrames.idleUntil(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
            System.out.println("next screen: " + (next[0] == null ? "none" : next[0]));
            Intent inner = next[0] == null ? null : next[0].getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) System.out.println("  of: " + inner + " " + inner.getExtras());
            if (next[0] != null && next[0].getComponent() != null) {
                under.push(activity);
                activity = show(next[0]);
            } else if (activity.isFinishing() && !under.isEmpty()) {
                activity = under.pop();
                System.out.println("== back to screen " + activity.getClass().getName());
                print(activity.getWindow().getDecorView(), "");
            } else {
                System.out.println("== same screen");
                print(activity.getWindow().getDecorView(), "");
            }
            CameraControlView camera = CameraFrames.find(activity.getWindow().getDecorView());
            if (camera != null) System.out.println("camera id: " + camera.getCameraId());
        }
        // with no press, a screen the app starts by itself (the app-open ad's) is shown
        for (Intent started; System.getProperty("press", "").isEmpty()
                && (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started);
            if (started.getComponent() != null) activity = show(started);
        }
        File[] saved = folder.listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) {
            System.out.println("saved: " + saved[i] + " (" + saved[i].length() + " bytes)");
        }
        StandInServers.print();
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== screen " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(decor, "");
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            if (!dialog.isShowing()) continue;
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        int w = Math.max(decor.getWidth(), 320), h = Math.max(decor.getHeight(), 480);
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + cls.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture " + file.getAbsolutePath());
        return activity;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            if (view.getId() != View.NO_ID) id = " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException ignored) {
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static int count(View view) {
        int n = 1;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }
}
