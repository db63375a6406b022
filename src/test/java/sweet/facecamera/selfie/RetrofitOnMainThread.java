package sweet.facecamera.selfie;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * On a device Retrofit 2.9 hands answers to callbacks on the main thread; it picks that executor
 * once, when retrofit2.Platform is first used, and only when java.vm.name is "Dalvik". Robolectric
 * runs this hook in each sandbox before the app starts: it initialises Platform with that name set
 * for the moment, so answers here come on the main looper too (run when the test idles it). The
 * name is put back at once; OkHttp and the rest read it later and still see this JVM.
 */
public class RetrofitOnMainThread implements TestEnvironmentLifecyclePlugin {
    private static boolean done;

    @Override
    public void onSetupApplicationState() {
        if (done) {
            return;
        }
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        done = true;
    }
}
