/*
 * Drives one camera preview on a GL surface. Frames arrive through a SurfaceTexture set with
 * setSurfaceTexture, or as NV21 data pushed into the native player. onDrawFrame draws them only
 * after startRender and while not paused. The output size follows the view port when one is set,
 * else the camera size turned by the camera rotation. That size is reported through
 * notifyFrameSize and notifyTextureUpdate. applyParam runs a one-shot capture on the GL thread and
 * hands the result back on the main thread.
 */
package com.cydelor.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.cydelor.lurker.player.NativePlayer;
import com.cydelor.render.constant.SrcType;
import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.engine.CamEngine;
import com.cydelor.render.param.CameraParam;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Camera-preview surface: takes camera frames (an OES SurfaceTexture or NV21 data), renders them
 * with the effects while rendering is started, and renders captured frames into pictures.
 */
public class CamRenderSurface extends RenderSurfaceBase<CamEngine> {
    private SurfaceTexture surfaceTexture;
    private boolean rendering = false;
    private int cameraWidth;
    private int cameraHeight;
    private int cameraRotation;
    private boolean backCamera;
    private int[] viewPort;

    public CamRenderSurface(Context context, boolean mirrored, int srcType) {
        super(context, mirrored, srcType);
    }

    @Override
    public CamEngine createEngine(Context context, NativePlayer player) {
        return new CamEngine(context, player);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // Wakes any thread waiting on lock for the GL surface to exist, before the creation
        // callback runs.
        synchronized (lock) {
            lock.notifyAll();
        }
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.onCreated();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Returning here leaves the last drawn content on screen; startRender is required before
        // the first frame is drawn.
        if (!rendering || paused) {
            return;
        }
        if (surfaceTexture != null) {
            try {
                // Latches the newest camera image into the texture on the GL thread. If the update
                // throws a RuntimeException, this frame is skipped instead of drawing stale
                // effects.
                surfaceTexture.updateTexImage();
            } catch (RuntimeException e) {
                return;
            }
        }
        renderEngine.reapplyAll();
        notifyTextureUpdate(getOutFrameWidth(), getOutFrameHeight(), 0);
    }

    public void startRender() {
        rendering = true;
        requestRender();
    }

    public void stopRender() {
        rendering = false;
    }

    /**
     * Renders the captured NV21 frame in param with the current effects on the GL thread, then
     * writes it to param.savePath, or into a new param.bitmap when renderToBitmap is set. The
     * callback runs on the main thread with the result.
     */
    public void applyParam(final CameraParam param, final BooleanCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Passes flip as true for a front-camera frame, false for a back-camera one.
                nativePlayer.setDataNV21(param.data, param.width, param.height,
                        param.cameraRotation, !param.backCamera);
                // Effect params are pushed before reapplyAll, so the capture uses the current
                // settings.
                renderEngine.updateAllEffectParams();
                renderEngine.reapplyAll();
                boolean ok;
                if (param.renderToBitmap) {
                    // A turned frame swaps the bitmap sides. For example, 1280x720 at rotation 90
                    // gives a 720x1280 bitmap, while rotation 180 keeps 1280x720.
                    boolean turned = param.cameraRotation % 180 != 0;
                    param.bitmap = Bitmap.createBitmap(turned ? param.height : param.width,
                            turned ? param.width : param.height, Bitmap.Config.ARGB_8888);
                    ok = nativePlayer.readPixelsToBitmap(param.bitmap) == 0;
                } else {
                    // Without a save path the result is false and nothing is read back.
                    ok = param.savePath != null
                            && nativePlayer.readPixelsToFile(param.savePath, 0, 0, null) == 0;
                }
                final boolean result = ok;
                // The callback is posted because queueEvent ran this block on the GL thread, not
                // the main thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFlag(result);
                        }
                    }
                });
            }
        });
    }

    public int getOutFrameWidth() {
        if (viewPort != null) {
            return viewPort[2];
        }
        // For example, a 1280x720 camera at rotation 90 gives width 720 and height 1280; a set
        // view port overrides both with its third and fourth entries.
        return cameraRotation % 180 != 0 ? cameraHeight : cameraWidth;
    }

    public int getOutFrameHeight() {
        if (viewPort != null) {
            return viewPort[3];
        }
        return cameraRotation % 180 != 0 ? cameraWidth : cameraHeight;
    }

    public long getSurfaceTextureTimeStamp() {
        return surfaceTexture == null ? 0 : surfaceTexture.getTimestamp();
    }

    public void setCameraParam(int rotation, boolean backCamera) {
        this.cameraRotation = rotation;
        this.backCamera = backCamera;
    }

    public void setCameraSize(int width, int height) {
        cameraWidth = width;
        cameraHeight = height;
        // The size uses the rotation stored by setCameraParam, so call that first or the old
        // rotation is reported.
        notifyFrameSize(getOutFrameWidth(), getOutFrameHeight());
    }

    /**
     * A preview frame from an NV21 source; it is drawn on the next frame.
     */
    public void setDataNV21(byte[] data, int width, int height, int orientation, boolean flip) {
        nativePlayer.setDataNV21(data, width, height, orientation, flip);
        requestRender();
    }

    public void setRenderSrcType(SrcType type) {
        srcType = type.type();
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public void setViewPort(int[] xywh) {
        viewPort = xywh;
        // A null view port only clears the field, so sizes fall back to the camera size, but the
        // native content size keeps its last value.
        if (xywh != null) {
            nativePlayer.setContentSize(xywh[2], xywh[3]);
        }
    }
}
