/*
 * GL-backed TextureView that owns a NativePlayer and a render engine built on it, and turns
 * view-side requests into engine and player calls. Construction creates the player, then the
 * engine through the subclass's createEngine, then picks GLES 3 or 2 with a matching EGL config,
 * and finally installs itself as renderer in on-demand mode. Effect changes that touch GL state
 * are queued onto the GL thread with queueEvent and followed by requestRender. Frame readbacks
 * block the caller until onSurfaceCreated sets surfaceReady under lock, then run on the GL thread
 * and post their result back through post.
 */
package com.cydelor.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.text.TextUtils;
import android.util.Log;

import com.cydelor.common.utils.Logger;
import com.cydelor.lurker.player.NativePlayer;
import com.cydelor.render.constant.ScaleType;
import com.cydelor.render.detect.NativeFaceInfo;
import com.cydelor.render.engine.AbsRenderEngine;
import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.e.IntIntCallback;
import com.cydelor.render.e.IntTripleCallback;
import com.cydelor.render.f.GlTextures;
import com.cydelor.render.groupScene.GroupSceneStateManager;
import com.cydelor.render.overlay.OverlayManager;
import com.cydelor.render.overlay.VideoDecodeProvider;
import com.cydelor.render.param.EffectParam;
import com.cydelor.render.param.FaceInfoParam;
import com.cydelor.render.param.HairTrackParam;
import com.cydelor.render.param.ParamNormalizedFace;
import com.cydelor.render.param.ReadPixelsParam;
import com.cydelor.render.sticker.StickerStateManager;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public abstract class RenderSurfaceBase<RenderEngine extends AbsRenderEngine>
        extends GLTextureView implements GLTextureView.Renderer {

    /**
     * Size last reported by onSurfaceChanged, written on the GL thread.
     */
    protected int surfaceWidth;
    protected int surfaceHeight;

    protected int srcType;

    protected boolean paused = false;

    protected RenderEngine renderEngine;

    /**
     * Created once in the constructor and passed to createEngine, so the engine works against this
     * same player object.
     */
    protected final NativePlayer nativePlayer;

    protected int renderBgColor = 0;
    protected SurfaceCreatedCallback surfaceCreatedCallback;

    /**
     * Set by onSurfaceCreated on the GL thread and read by readback callers on other threads;
     * volatile plus lock with notifyAll lets waiting callers wake when it turns true.
     */
    protected volatile boolean surfaceReady = false;
    protected final Object lock = new Object();

    protected IntTripleCallback textureUpdateListener;
    protected IntIntCallback frameSizeCallback;

    public RenderSurfaceBase(Context context, boolean mirrored, int srcType) {
        super(context);
        setFlags(false, false);
        setOpaque(false);
        this.srcType = srcType;

        // Order matters: the engine needs the player, and initGl needs the engine because it
        // reports the chosen GLES version to it. createEngine is called from this constructor, so
        // a subclass implementation runs before that subclass's own field initializers.
        nativePlayer = new NativePlayer(context, mirrored, srcType);
        renderEngine = createEngine(context, nativePlayer);
        initGl();
        initRenderer();
    }

    /**
     * Queries the engine for main and sub tracks after effects are added; the returned values are
     * not used here.
     */
    private void flushEngine() {
        renderEngine.hasMainTrack();
        renderEngine.hasSubTrack();
    }

    protected void initGl() {
        // The same version check is repeated inside the config chooser, so the EGL renderable bit
        // matches the client version set here.
        if (GlTextures.supportsGles30(getContext())) {
            setEGLContextClientVersion(3);
            renderEngine.onEffectChanged(3);
        } else {
            setEGLContextClientVersion(2);
            renderEngine.onEffectChanged(2);
            Log.e("RenderSurfaceBase", "OpenGL ES 3.0 not supported on device");
        }


        setEGLConfigChooser(new EGLConfigChooser() {
            @Override
            public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
                final int version = GlTextures.supportsGles30(getContext()) ? 3 : 2;

                int rgb = 8;
                int depth = 16;
                int renderable = version == 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;

                // Requests 8-bit RGBA including alpha (the view is set non-opaque), a 16-bit depth
                // buffer and no stencil; only the first matching config is asked for.
                int[] attribs =
                        new int[]{
                                EGL10.EGL_RED_SIZE, rgb,
                                EGL10.EGL_GREEN_SIZE, rgb,
                                EGL10.EGL_BLUE_SIZE, rgb,
                                EGL10.EGL_ALPHA_SIZE, rgb,
                                EGL10.EGL_DEPTH_SIZE, depth,
                                EGL10.EGL_STENCIL_SIZE, 0,
                                EGL10.EGL_RENDERABLE_TYPE, renderable,
                                EGL10.EGL_NONE
                        };

                EGLConfig[] configs = new EGLConfig[1];
                int[] configCounts = new int[1];
                egl.eglChooseConfig(display, attribs, configs, 1, configCounts);

                // When no config matches, null is returned rather than a fallback config.
                if (configCounts[0] == 0) {
                    return null;
                } else {
                    return configs[0];
                }
            }


        });
    }

    protected void initRenderer() {
        setRenderer(this);
        // Frames are drawn only on requestRender, so each state change that must become visible
        // requests a render itself.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Wakes every thread blocked in saveFrameToFile or saveFrameToBitmap while waiting for the
        // surface.
        synchronized (lock) {
            surfaceReady = true;
            lock.notifyAll();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Only stored here; frameSizeCallback is fired separately through notifyFrameSize.
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void release() {
        renderEngine.releaseEffects();
    }

    /**
     * A layer of zero or below is rejected with 0 before the engine is touched; otherwise the
     * engine's handle for the added effect is returned.
     */
    public int processFrame(int layer, int effectType) {
        if (layer <= 0) {
            return 0;
        }

        int handle = renderEngine.addEffect(layer, effectType);
        flushEngine();
        return handle;
    }

    public int[] processFrameArray(int... layerArray) {
        int[] handles = renderEngine.addEffects(layerArray);
        flushEngine();
        return handles;
    }

    public void saveFrameToFile(ReadPixelsParam param, BooleanCallback callback) {
        // Invalid when param is null, or when it targets neither memory, a bitmap nor a non-empty
        // filePath. Failure is reported synchronously on the caller's thread, while results from
        // the readback itself are posted to the main thread.
        boolean invalid = param == null
                || !(param.toMemory || param.renderToBitmap || !TextUtils.isEmpty(param.savePath));
        if (invalid) {
            if (callback != null) {
                callback.onFlag(false);
            }
            return;
        }
        // Waits at most once: if the surface is not ready, the caller's thread blocks until
        // onSurfaceCreated notifies it, and an interrupt ends the wait and goes on to queue the
        // readback.
        synchronized (lock) {
            if (!surfaceReady) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        queueEvent(new Runnable() {
            @Override
            public void run() {
                Logger.info("RenderSurfaceBase", " NativePlayer:gl_ReadPixelsToFile");
                int ret;
                // toMemory takes precedence over renderToBitmap, which takes precedence over
                // savePath, so a param with several targets is served by the first one only.
                if (param.toMemory) {
                    param.pixels = nativePlayer.readPixels(param.format,
                            param.bufferSize(), null);
                    // A null pixel buffer maps to -1, so the callback below reports failure.
                    ret = param.pixels == null ? -1 : 0;
                } else if (param.renderToBitmap) {
                    // the frame as shown, at the surface's size
                    param.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    ret = nativePlayer.readPixelsToBitmap(param.bitmap);
                } else {
                    ret = nativePlayer.readPixelsToFile(param.savePath,
                            param.format, param.bufferSize(), null);
                }

                if (callback != null) {
                    int finalRet = ret;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFlag(finalRet == 0);
                        }
                    });
                }
            }
        });
    }

    public void saveFrameToBitmap(Bitmap bitmap, BooleanCallback callback) {
        // Same readiness wait as saveFrameToFile; the bitmap is written later on the GL thread,
        // after this method has returned.
        synchronized (lock) {
            if (!surfaceReady) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        queueEvent(new Runnable() {
            @Override
            public void run() {
                Logger.info("RenderSurfaceBase", " NativePlayer:gl_ReadPixelsToBitmap");
                final int ret = nativePlayer.readPixelsToBitmap(bitmap);
                // The callback reports success only when the readback result is 0.
                if (callback != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFlag(ret == 0);
                        }
                    });
                }
            }
        });
    }

    public void updateRenderFlag(final boolean render) {
        // The flag is set on the caller's thread immediately, while the redraw request is queued
        // to the GL thread.
        nativePlayer.setRenderFlag(render);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                requestRender();
            }
        });
    }

    public void setPlayerOption(int optionId, boolean value) {
        nativePlayer.setOption(optionId, value);
    }

    public void setEngineMode(int mode) {
        renderEngine.updateEffectParam(mode);
    }

    public void resetEngine() {
        renderEngine.updateAllEffectParams();
    }

    public GroupSceneStateManager getGroupSceneStateManager() {
        return renderEngine.getGroupSceneManager();
    }

    protected AbsRenderEngine getRenderEngine() {
        return renderEngine;
    }

    public StickerStateManager getStickerStateManager() {
        return renderEngine.getStickerManager();
    }

    public OverlayManager getVideoOverlayStateManager() {
        return renderEngine.getOverlayManager();
    }

    public void setContentSize(int width, int height) {
        nativePlayer.setContentSize(width, height);
    }

    public void setDebugMode(boolean mode) {
        renderEngine.setPaused(mode);
    }

    public void setEffectPriority(int effectId, int priority) {
        renderEngine.setEffectOrder(effectId, priority);
    }

    /**
     * Passes the fields positionally, with imageHeight before imageWidth; param must be non-null
     * because it is dereferenced directly.
     */
    public void setFaceInfo(FaceInfoParam param) {
        nativePlayer.setFaceInfo(
                param.faceCount,
                param.faceRects,
                param.landmarks,
                param.landmarkCount,
                param.eulerAngles,
                param.transforms, param.visibilities,
                param.scores,
                param.rotation,
                param.imageHeight,
                param.imageWidth);
    }

    public void setFrameSizeCallback(IntIntCallback callback) {
        this.frameSizeCallback = callback;
    }

    public void setFrameTime(long time) {
        nativePlayer.setFrameTime(time);
    }

    public void setHairTrackInfo(HairTrackParam param) {
        nativePlayer.setHairTrackInfo(
                param.x,
                param.y,
                param.width,
                param.height,
                param.angle
        );
    }

    public void setLogLevel(int levelCode) {
        nativePlayer.setLogLevel(levelCode);
    }

    /**
     * The alpha change and the redraw run on the GL thread in that order, so the new alpha is in
     * place before the frame is requested.
     */
    public void setMaskAlpha(final int effectId, final float selectAlpha) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderEngine.setEffectAlpha(effectId, selectAlpha);
                requestRender();
            }
        });
    }


    public void setNormalizedFaceInfo(ParamNormalizedFace param) {
        // Null input, a count of 0 or missing marks106 landmarks are ignored without any report.
        if (param == null || param.count == 0 || param.marks106 == null) {
            return;
        }

        NativeFaceInfo nativeFaceInfo = new NativeFaceInfo(param);
        nativePlayer.setNormalizedFaceInfo(nativeFaceInfo);
    }

    public void setOnTextureUpdateListener(IntTripleCallback listener) {
        textureUpdateListener = listener;
    }

    public void setParamById(int effectId, EffectParam param) {
        // Unlike setMaskAlpha, the parameter is replaced on the calling thread, not queued.
        renderEngine.replaceParam(effectId, param);
        requestRender();
    }

    public void setRenderBgColor(int renderBgColor) {
        this.renderBgColor = renderBgColor;
    }

    public void setRenderScaleType(ScaleType type) {
        nativePlayer.setRenderScaleType(type.type());
    }

    public void setSaveMirror(boolean mirror) {
        nativePlayer.setSaveMirror(mirror);
    }

    public void setSurfaceCreatedCallback(SurfaceCreatedCallback surfaceCreatedCallback) {
        this.surfaceCreatedCallback = surfaceCreatedCallback;
    }

    /**
     * Enables or disables the effect on the GL thread, then requests a redraw.
     */
    public void setToolStep(final int effectId, final boolean visible) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderEngine.setEffectEnabled(effectId, visible);
                requestRender();
            }
        });
    }

    public void setVideoOverlayProvider(int playerId, VideoDecodeProvider provider) {
        nativePlayer.setVideoOverlayProvider(playerId, provider);
    }

    /**
     * Both notify helpers do nothing when no listener is set, and they run on whatever thread the
     * subclass calls them from.
     */
    protected void notifyFrameSize(int width, int height) {
        if (frameSizeCallback != null) {
            frameSizeCallback.onIntPair(width, height);
        }
    }

    protected void notifyTextureUpdate(int w, int h, int externalTextureId) {
        if (textureUpdateListener != null) {
            textureUpdateListener.onIntTriple(w, h, externalTextureId);
        }
    }

    /**
     * Removes the effect with this id from the engine on the GL thread, then requests a redraw.
     */
    public void refreshStep(final int stepId) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderEngine.removeEffect(stepId);
                requestRender();
            }
        });
    }


    /**
     * The generic return type is inferred from the call site; a wrong target type fails with
     * ClassCastException at the caller.
     */
    public <T extends EffectParam> T getParamById(int id) {
        return renderEngine.getParam(id);
    }


    /**
     * Called from the constructor before GL setup; it must return a non-null engine because initGl
     * uses it immediately.
     */
    public abstract RenderEngine createEngine(Context context, NativePlayer player);

    public interface SurfaceCreatedCallback {
        void onCreated();
    }
}
