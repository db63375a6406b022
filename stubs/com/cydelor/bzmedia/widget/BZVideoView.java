// Stand-in for BZMedia's native video player view: keeps the player state the subclasses use;
// decodes and draws nothing.
package com.cydelor.bzmedia.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

public class BZVideoView extends BZBaseGLSurfaceView {
    protected long nativeHandle;
    protected boolean isRelease = true;
    protected boolean surfaceCreatedHasCallBack;
    private long lastFrameTime;

    public BZVideoView(Context context) {
        this(context, null);
    }

    public BZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores path: it only marks the player live with handle 1; frame and viewport calls draw
     * nothing.
     */
    public void setDataSource(String path) {
        isRelease = false;
        nativeHandle = 1;
    }

    protected void limitFrameRate(int frameTimeMs) {
        long wait = frameTimeMs - (SystemClock.uptimeMillis() - lastFrameTime);
        if (wait > 0) {
            SystemClock.sleep(wait);
        }
        lastFrameTime = SystemClock.uptimeMillis();
    }

    protected int videoPlayerOnDrawFrame(long time) {
        return 0;
    }

    protected int videoPlayerViewPort(long handle, int x, int y, int width, int height) {
        return 0;
    }
}
