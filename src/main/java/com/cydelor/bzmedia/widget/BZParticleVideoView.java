/*
 * Draws particle video frames through the native video player in BZVideoView, with no
 * SurfaceTexture of its own. On its first drawn frame it sends surfaceCreated a null surface,
 * once. Each frame then either goes to the draw listener or is drawn by the player, and the frame
 * rate is limited. Viewport changes are sent to the player at the full video size.
 */
package com.cydelor.bzmedia.widget;

import android.content.Context;
import android.util.AttributeSet;

import javax.microedition.khronos.opengles.GL10;

public class BZParticleVideoView extends BZVideoView {
    private final static String TAG = "bz_BZParticleVideoView";

    public BZParticleVideoView(Context context) {
        this(context, null);
    }

    public BZParticleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The flag makes this callback fire once, on the first frame that has a callback set; the
        // null surface marks that there is no SurfaceTexture here.
        if ((surfaceCallback != null) && !surfaceCreatedHasCallBack) {
            surfaceCreatedHasCallBack = true;
            surfaceCallback.surfaceCreated(null);
        }
        if (onDrawFrameListener != null) {
            // A listener takes over drawing completely and gets texture id 0; otherwise the player
            // draws, with -1 as its texture argument.
            onDrawFrameListener.onDrawFrame(0);
        } else {
            videoPlayerOnDrawFrame(-1);
        }
        limitFrameRate(33);
    }

    @Override
    protected boolean calcViewport() {
        final boolean changed = super.calcViewport();
        if (changed) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Whatever the view size, the player gets an origin of zero and the full video
                    // width and height; any fitting into the view goes through
                    // videoPlayerFinalViewPort.
                    videoPlayerViewPort(nativeHandle, 0, 0, videoWidth, videoHeight);
                }
            });
            requestRender();
        }
        return true;
    }

    public int videoPlayerFinalViewPort(int x, int y, int width, int height) {
        return videoPlayerFinalViewPort(nativeHandle, x, y, width, height);
    }

    private native int videoPlayerFinalViewPort(long nativeHandle, int x, int y, int width, int height);

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
