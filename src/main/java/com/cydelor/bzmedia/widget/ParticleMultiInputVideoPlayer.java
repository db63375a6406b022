/*
 * Plays several video sources through a native player inside a GL view, keeping the native handle
 * in nativeHandle, which every native call here passes. setDataSources creates that handle, and
 * later viewport and draw calls act on it. Each render pass reports surface creation once, then
 * either hands the frame to a listener or draws natively, then limits the frame rate.
 */
package com.cydelor.bzmedia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cydelor.bzmedia.BZMedia;

import javax.microedition.khronos.opengles.GL10;

public class ParticleMultiInputVideoPlayer extends MultiInputVideoPlayer {
    public ParticleMultiInputVideoPlayer(Context context) {
        super(context);
    }

    public ParticleMultiInputVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The flag makes surfaceCreated fire only on the first drawn frame, and it passes a null
        // surface.
        if (surfaceCallback != null && !surfaceCreatedHasCallBack) {
            surfaceCreatedHasCallBack = true;
            surfaceCallback.surfaceCreated(null);
        }
        // With a listener set, nothing is drawn natively here unless the listener calls
        // drawVideoFrame.
        if (onDrawFrameListener != null) {
            onDrawFrameListener.onDrawFrame(0);
        } else {
            onDrawFrame(nativeHandle);
        }
        limitFrameRate(33);
    }

    @Override
    protected boolean calcViewport() {
        if (super.calcViewport()) {
            // queueEvent runs viewPort on the GL render thread, the same thread that draws with
            // nativeHandle, sized to videoWidth by videoHeight.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    ParticleMultiInputVideoPlayer.this.viewPort(nativeHandle, 0, 0, videoWidth, videoHeight);
                }
            });
            requestRender();
            return true;
        }
        // Returns true even when the parent reports no change, so callers cannot tell the two
        // cases apart.
        return true;
    }

    /**
     * 设置视频最终显示区域
     *
     * @param alignX      水平方向对齐模式
     * @param alignY      竖直方向对齐模式
     * @param showWidth   最终显示宽度
     * @param showHeight  最终显示高度
     */
    public int videoPlayerFinalViewPort(int alignX, int alignY, int showWidth, int showHeight) {
        return videoPlayerFinalViewPort(nativeHandle, alignX, alignY, showWidth, showHeight);
    }

    /**
     * 设置视频数据源
     * @param paths 视频数据源路径数组
     * @param layoutType 布局样式，支持样式集合{@link BZMedia.MultiInputVideoLayoutType}
     */
    @Override
    public long setDataSources(String[] paths, BZMedia.MultiInputVideoLayoutType layoutType) {
        // The new handle replaces nativeHandle, so later viewport and draw calls act on the
        // sources from the latest call.
        isRelease = false;
        nativeHandle =  setDataSources(paths, layoutType.ordinal());
        return nativeHandle;
    }

    public long[] drawVideoFrame() {
        return onDrawFrame(nativeHandle);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // JNI function
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private native int videoPlayerFinalViewPort(long handle, int alignX, int alignY, int showWidth, int showHeight);
    private native long setDataSources(String[] paths, int layoutType);
}
