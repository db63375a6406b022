/*
 * FrameLayout host for a RenderSurfaceBase subclass. The constructor stores mirroring and source
 * type, lets the subclass build the surface through createSurface, and adds that surface as the
 * bottom child filling the layout. Nearly every public method is a thin pass-through to the
 * surface, so createSurface must set the surface field before any other call. Surface-creation
 * notices are reposted to the UI thread and forwarded to renderPreparedCallback.
 */
package com.cydelor.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cydelor.common.utils.Logger;
import com.cydelor.render.constant.LogLevel;
import com.cydelor.render.constant.SrcType;
import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.e.IntIntCallback;
import com.cydelor.render.e.IntTripleCallback;
import com.cydelor.render.groupScene.GroupSceneStateManager;
import com.cydelor.render.overlay.OverlayManager;
import com.cydelor.render.overlay.VideoDecodeProvider;
import com.cydelor.render.param.EffectParam;
import com.cydelor.render.param.FaceInfoParam;
import com.cydelor.render.param.HairTrackParam;
import com.cydelor.render.param.ParamNormalizedFace;
import com.cydelor.render.param.ReadPixelsParam;
import com.cydelor.render.sticker.StickerStateManager;

public abstract class RenderViewBase<Surface extends RenderSurfaceBase> extends FrameLayout {

    protected Context context;

    protected Surface surface;

    /**
     * Can be set at any time, but it is read only when the surface-created notice runs, so a
     * callback set after that moment misses it.
     */
    protected RenderPreparedCallback renderPreparedCallback;

    protected boolean mirrored = false;

    protected SrcType srcType;

    public interface RenderPreparedCallback {
        void onPrepared();
    }

    public RenderViewBase(Context context, boolean mirrored, SrcType srcType) {
        super(context);
        this.context = context;
        this.mirrored = mirrored;
        this.srcType = srcType;
        // initView runs inside this constructor, so subclass field initializers have not run yet
        // when createSurface is called; EditRenderView's surfaceViewSizeFixed, for example, is
        // still false at that point.
        initView();
    }

    public RenderViewBase(Context context, AttributeSet attrs, boolean mirrored, SrcType srcType) {
        super(context, attrs);
        this.context = context;
        this.srcType = srcType;
        this.mirrored = mirrored;
        initView();
    }

    public abstract void createSurface(boolean isMirrored, int srcType);

    /**
     * Queues requestRender onto the GL thread instead of calling it directly, so it is ordered
     * after GL events already queued by earlier calls.
     */
    public void requestRender() {
        surface.queueEvent(new Runnable() {
            @Override
            public void run() {
                surface.requestRender();
            }
        });
    }

    public void saveFrameToBitmap(Bitmap bitmap, BooleanCallback callback) {
        surface.saveFrameToBitmap(bitmap, callback);
    }

    public void saveFrameToFile(ReadPixelsParam param, BooleanCallback callback) {
        surface.saveFrameToFile(param, callback);
    }

    public void updateRenderFlag(final boolean render) {
        surface.updateRenderFlag(render);
    }

    public void setPlayerOption(int optionId, boolean value) {
        surface.setPlayerOption(optionId, value);
    }

    public void setEngineMode(int mode) {
        surface.setEngineMode(mode);
    }

    public void resetEngine() {
        surface.resetEngine();
    }

    public GroupSceneStateManager getGroupSceneStateManager() {
        return surface.getGroupSceneStateManager();
    }

    public StickerStateManager getStickerStateManager() {
        return surface.getStickerStateManager();
    }

    public OverlayManager getVideoOverlayStateManager() {
        return surface.getVideoOverlayStateManager();
    }


    public void refreshStep(final int stepId) {
        surface.refreshStep(stepId);
    }


    /**
     * Unchecked cast to the caller's type; a mismatch throws ClassCastException where the result
     * is used.
     */
    public <T extends EffectParam> T getParamById(int id) {
        return (T) surface.getParamById(id);
    }

    protected void initView() {
        // srcType is converted to its int code here; the surface and the player receive only the
        // int.
        createSurface(mirrored, srcType.type());
        surface.setSurfaceCreatedCallback(new RenderSurfaceBase.SurfaceCreatedCallback() {
            @Override
            public void onCreated() {
                // onCreated may arrive off the UI thread, so the prepared callback is posted to
                // the UI thread, and the null check happens there at run time.
                post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info("RenderViewBase", "onSurfaceCreated");
                        if (null != renderPreparedCallback)
                            renderPreparedCallback.onPrepared();
                    }
                });
            }
        });

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Index 0 places the surface beneath any children added later.
        addView(surface, 0, params);
    }

    public void release() {
        surface.release();
    }

    public int processFrame(int layer, int effectType) {
        // Rejects non-positive layers with 0 before reaching the surface, matching the surface's
        // own check.
        if (layer <= 0) {
            return 0;
        }

        return surface.processFrame(layer, effectType);
    }


    public int[] processFrameArray(int... layerArray) {
        return surface.processFrameArray(layerArray);
    }

    public void resume() {
        // The surface's onResume only calls the GLTextureView implementation.
        surface.onResume();
    }

    public void pause() {
        surface.onPause();
    }

    public void queueEvent(Runnable runnable) {
        surface.queueEvent(runnable);
    }

    public void setContentSize(int width, int height) {
        surface.setContentSize(width, height);
    }

    public void setDebugMode(boolean mode) {
        surface.setDebugMode(mode);
    }

    public void setEffectPriority(int effectId, int priority) {
        surface.setEffectPriority(effectId, priority);
    }

    public void setFaceInfo(FaceInfoParam face) {
        surface.setFaceInfo(face);
    }

    public void setFrameSizeCallback(IntIntCallback callback) {
        surface.setFrameSizeCallback(callback);
    }

    public void setHairTrackInfo(HairTrackParam param) {
        surface.setHairTrackInfo(param);
    }

    public void setLogLevel(LogLevel logLevel) {
        // The enum's level code is what reaches the native player.
        surface.setLogLevel(logLevel.level);
    }


    public void setMaskAlpha(int effectId, float selectAlpha) {
        surface.setMaskAlpha(effectId, selectAlpha);
    }


    public void setNormalizedFaceInfo(ParamNormalizedFace face) {
        surface.setNormalizedFaceInfo(face);
    }

    public void setOnTextureUpdateListener(IntTripleCallback listener) {
        surface.setOnTextureUpdateListener(listener);
    }

    public void setParamById(int effectId, EffectParam param) {
        surface.setParamById(effectId, param);
        // The surface already requests a render after replacing the param; this adds a second
        // request through the GL queue.
        requestRender();
    }

    public void setRenderBgColor(int color) {
        surface.setRenderBgColor(color);
    }


    public void setRenderMode(int renderMode) {
        // Replaces the on-demand mode the surface sets during construction.
        surface.setRenderMode(renderMode);
    }

    public void setRenderPreparedCallback(RenderPreparedCallback callback) {
        this.renderPreparedCallback = callback;
    }

    public void setSaveMirror(boolean isMirror) {
        surface.setSaveMirror(isMirror);
    }

    public void setToolStep(final int effectId, final boolean visible) {
        surface.setToolStep(effectId, visible);
    }

    public void setVideoOverlayProvider(int playerId, VideoDecodeProvider provider) {
        surface.setVideoOverlayProvider(playerId, provider);
    }
}
