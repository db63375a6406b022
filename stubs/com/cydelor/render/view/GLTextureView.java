// Stand-in for GLTextureView, the EGL render thread over a TextureView. There is no EGL here: a
// render thread runs queued events and the Renderer's callbacks, taking the view's size as its
// surface (created on the first layout with a size).
package com.cydelor.render.view;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;

import com.cydelor.ui.scaledview.ScaledTextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GLTextureView extends ScaledTextureView {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);
    }

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }

    private Renderer renderer;
    private HandlerThread thread;
    private Handler glHandler;
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    private boolean surfaceCreated;
    private boolean paused;
    private int clientVersion;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEGLContextClientVersion(int version) {
        clientVersion = version;
    }

    /**
     * The chooser is ignored, and onSurfaceCreated gets a null EGLConfig, so nothing here chooses
     * a config.
     */
    public void setEGLConfigChooser(EGLConfigChooser chooser) {
    }

    public void setFlags(boolean preserveContext, boolean debug) {
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
        thread = new HandlerThread("GLThread");
        thread.start();
        glHandler = new Handler(thread.getLooper());
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void queueEvent(Runnable r) {
        glHandler.post(r);
    }

    /**
     * Each call draws at most one frame on the render thread; render mode is stored but never
     * makes drawing continuous, and the renderer gets a null GL10.
     */
    public void requestRender() {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                if (surfaceCreated && !paused) {
                    renderer.onDrawFrame(null);
                }
            }
        });
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        requestRender();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0 || glHandler == null) {
            return;
        }
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!surfaceCreated) {
                    surfaceCreated = true;
                    renderer.onSurfaceCreated(null, null);
                }
                renderer.onSurfaceChanged(null, w, h);
            }
        });
        requestRender();
    }
}
