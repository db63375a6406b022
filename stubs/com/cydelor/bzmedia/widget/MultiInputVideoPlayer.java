// Stand-in for BZMedia's native multi-input video player: hands out a player handle per
// setDataSources; decodes and draws nothing.
package com.cydelor.bzmedia.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.cydelor.bzmedia.BZMedia;

public class MultiInputVideoPlayer extends BZBaseGLSurfaceView {
    private static long nextHandle = 1;
    protected long nativeHandle;
    protected boolean isRelease = true;
    protected boolean surfaceCreatedHasCallBack;
    private long lastFrameTime;

    public MultiInputVideoPlayer(Context context) {
        this(context, null);
    }

    public MultiInputVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores paths and layout, only taking the next handle from a counter shared by all
     * instances; onDrawFrame draws nothing.
     */
    public long setDataSources(String[] paths, BZMedia.MultiInputVideoLayoutType layoutType) {
        isRelease = false;
        nativeHandle = nextHandle++;
        return nativeHandle;
    }

    protected void limitFrameRate(int frameTimeMs) {
        long wait = frameTimeMs - (SystemClock.uptimeMillis() - lastFrameTime);
        if (wait > 0) {
            SystemClock.sleep(wait);
        }
        lastFrameTime = SystemClock.uptimeMillis();
    }

    protected long[] onDrawFrame(long handle) {
        return new long[0];
    }

    protected int viewPort(long handle, int x, int y, int width, int height) {
        return 0;
    }

    public void release() {
        isRelease = true;
        nativeHandle = 0;
    }
}
