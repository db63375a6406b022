/*
 * Camera-facing render view that hands every call to a CamRenderSurface. Camera parameters and
 * size, NV21 frame buffers, an external SurfaceTexture, the viewport, the source type and render
 * start/stop all go straight through to it, and the output frame size and texture timestamp are
 * read back from it. The surface is built by createSurface, which the base constructor invokes, so
 * each forwarding method relies on construction having completed.
 */
package com.cydelor.render.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;

import com.cydelor.render.constant.SrcType;
import com.cydelor.render.e.BooleanCallback;
import com.cydelor.render.param.CameraParam;
import com.cydelor.render.param.FaceInfoParam;

public class CamRenderView extends RenderViewBase<CamRenderSurface> {

    public CamRenderView(Context context, boolean mirrored, SrcType srcType) {
        super(context, mirrored, srcType);
    }

    public CamRenderView(Context context, AttributeSet attrs, boolean mirrored, SrcType srcType) {
        super(context, attrs, mirrored, srcType);
    }

    public void applyParam(CameraParam param, BooleanCallback callback) {
        surface.applyParam(param, callback);
    }

    public void startRender() {
        surface.startRender();
    }

    public void stopRender() {
        surface.stopRender();
    }

    public int getOutFrameHeight() {
        return surface.getOutFrameHeight();
    }

    public int getOutFrameWidth() {
        return surface.getOutFrameWidth();
    }

    public long getSurfaceTextureTimeStamp() {
        return surface.getSurfaceTextureTimeStamp();
    }

    @Override
    public void createSurface(boolean mirrored, int srcType) {
        // Built with the application context rather than the view's own context, so the surface
        // holds no reference to the hosting activity; mirrored and srcType arrive from the base
        // constructor arguments.
        surface = new CamRenderSurface(getContext().getApplicationContext(), mirrored, srcType);
    }

    public void setCameraParam(int param, boolean value) {
        surface.setCameraParam(param, value);
    }

    public void setCameraSize(int width, int height) {
        surface.setCameraSize(width, height);
    }

    /**
     * Forwards the raw NV21 buffer with its dimensions, rotation and flip flag; nothing here
     * checks the buffer length against width and height.
     */
    public void setDataNV21(byte[] data, int width, int height,
                                   int orientation, boolean flip) {
        surface.setDataNV21(data, width, height, orientation, flip);
    }

    @Override
    public void setFaceInfo(FaceInfoParam param) {
        super.setFaceInfo(param);
    }

    public void setRenderSrcType(SrcType type) {
        surface.setRenderSrcType(type);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        surface.setSurfaceTexture(surfaceTexture);
    }

    public void setViewPort(int[] xywh) {
        surface.setViewPort(xywh);
    }
}
