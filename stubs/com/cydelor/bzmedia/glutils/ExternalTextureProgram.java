// Stand-in for BZMedia's native external-texture program (libbzmedia GL): there is no GL context
// here, so each handle gets a new texture name that a SurfaceTexture can be built on.
package com.cydelor.bzmedia.glutils;

import java.util.concurrent.atomic.AtomicInteger;

public class ExternalTextureProgram {
    private static final AtomicInteger nextName = new AtomicInteger(1);

    public static long initNative(boolean flip) {
        return nextName.getAndIncrement();
    }

    public static int initGlResource(long handle) {
        return nextName.getAndIncrement();
    }

    public static void releaseGlResource(long handle) {
    }
}
