// Stand-in for the native particle engine (BZParticleUtil's JNI library): keeps one small state per
// engine handle so the callers' handle bookkeeping runs; draws nothing.
package com.cydelor.particlelib;

import com.cydelor.particlelib.bean.ImageParticleBean;

import java.util.HashMap;
import java.util.Map;

public class BZParticleUtil {
    public static class Engine {
        public ImageParticleBean bean;
        public boolean paused;
        public long time;
        public int[] viewport = new int[4];
        public float touchX, touchY;
    }

    private static long nextHandle = 1;
    private static final Map<Long, Engine> engines = new HashMap<>();

    public static synchronized Engine getEngine(long handle) {
        return engines.get(handle);
    }

    public static synchronized long particlesOnSurfaceCreated(ImageParticleBean bean) {
        Engine engine = new Engine();
        engine.bean = bean;
        long handle = nextHandle++;
        engines.put(handle, engine);
        return handle;
    }

    public static synchronized int particlesOnSurfaceCreated(long handle) {
        Engine engine = engines.get(handle);
        if (engine == null) return -1;
        engine.paused = false;
        return 0;
    }

    public static synchronized int particlesOnSurfaceChanged(long handle, int x, int y, int width, int height) {
        Engine engine = engines.get(handle);
        if (engine == null) return -1;
        engine.viewport = new int[]{x, y, width, height};
        return 0;
    }

    /**
     * Draws no particles: it only records the time and clears the pause flag; like the other
     * handle calls, an unknown or released handle gives -1.
     */
    public static synchronized int particlesOnDrawFrame(long handle, long time) {
        Engine engine = engines.get(handle);
        if (engine == null) return -1;
        engine.paused = false;
        engine.time = time;
        return 0;
    }

    public static synchronized int particlesOnPause(long handle) {
        Engine engine = engines.get(handle);
        if (engine == null) return -1;
        engine.paused = true;
        return 0;
    }

    /**
     * Seeking only stores the time; the flag and value arguments are ignored.
     */
    public static synchronized int particlesSeek(long handle, long time, boolean flag, float value) {
        Engine engine = engines.get(handle);
        if (engine == null) return -1;
        engine.time = time;
        return 0;
    }

    public static synchronized int particlesTouchEvent(long handle, float x, float y) {
        Engine engine = engines.get(handle);
        if (engine == null) return -1;
        engine.touchX = x;
        engine.touchY = y;
        return 0;
    }

    public static synchronized int releaseParticleEngine(long handle) {
        return engines.remove(handle) == null ? -1 : 0;
    }
}
