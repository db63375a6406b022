/*
 * Renders with OpenGL ES 2 only on request: each new frame arriving on a SurfaceTexture requests
 * one draw. onSurfaceChanged records the view size and recomputes mDrawViewport, the centred,
 * aspect-fitted area for a videoWidth x videoHeight picture. The base draw, surface-created and
 * flip hooks do nothing here.
 */
package com.cydelor.bzmedia.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GL view that draws a videoWidth x videoHeight picture fitted into itself: mDrawViewport is the
 * centred area of that aspect ratio.
 */
public class BZBaseGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    public interface SurfaceCallback {
        void surfaceCreated(SurfaceTexture surfaceTexture);
    }

    public interface OnDrawFrameListener {
        void onDrawFrame(int textureId);
    }

    public static class DrawViewport {
        public int x, y, width, height;
    }

    protected SurfaceCallback surfaceCallback;
    protected OnDrawFrameListener onDrawFrameListener;
    protected final DrawViewport mDrawViewport = new DrawViewport();
    protected int videoWidth, videoHeight;
    protected int viewWidth, viewHeight;

    public BZBaseGLSurfaceView(Context context) {
        this(context, null);
    }

    public BZBaseGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        // In when-dirty mode, onDrawFrame runs only after requestRender, not continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setSurfaceCallback(SurfaceCallback surfaceCallback) {
        this.surfaceCallback = surfaceCallback;
    }

    public void setOnDrawFrameListener(OnDrawFrameListener onDrawFrameListener) {
        this.onDrawFrameListener = onDrawFrameListener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        calcViewport();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The SurfaceTexture may call this on any thread; requestRender queues one draw on the GL
        // thread.
        requestRender();
    }

    /**
     * Fits the video into the view, centred. Returns whether the viewport changed.
     */
    protected boolean calcViewport() {
        int width = viewWidth, height = viewHeight;
        // Before the first onSurfaceChanged the sizes are 0, so the viewport keeps its old values.
        if (width <= 0 || height <= 0) {
            return false;
        }
        int x = 0, y = 0;
        if (videoWidth > 0 && videoHeight > 0) {
            // The aspect ratios are cross-multiplied in long to avoid division and int overflow;
            // true means the video is wider than the view.
            if ((long) videoWidth * viewHeight > (long) videoHeight * viewWidth) {
                // A wider video fills the width and is centred vertically: 1920x1080 in a
                // 1080x1920 view gives height 607 and y 656.
                height = (int) ((long) viewWidth * videoHeight / videoWidth);
                y = (viewHeight - height) / 2;
            } else {
                // Otherwise it fills the height and is centred horizontally; equal ratios give x 0
                // and the full width.
                width = (int) ((long) viewHeight * videoWidth / videoHeight);
                x = (viewWidth - width) / 2;
            }
        }
        // Compared before being overwritten, so the caller can tell whether the area moved or
        // resized.
        boolean changed = x != mDrawViewport.x || y != mDrawViewport.y
                || width != mDrawViewport.width || height != mDrawViewport.height;
        mDrawViewport.x = x;
        mDrawViewport.y = y;
        mDrawViewport.width = width;
        mDrawViewport.height = height;
        return changed;
    }

    public void setFlip(boolean flipX, boolean flipY) {
    }
}
