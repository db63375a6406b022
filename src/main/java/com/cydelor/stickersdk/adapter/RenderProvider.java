package com.cydelor.stickersdk.adapter;

import android.graphics.Bitmap;

/**
 * render 渲染回调
 */
public interface RenderProvider {

    /**
     * @param bmp                 原图
     * @param analysisWatermarker 是否解析 Watermarker
     * @param sourceType          sourceType
     */
    void render(final Bitmap bmp, boolean analysisWatermarker, int sourceType);

    /**
     * 获取渲染是否是启用状态
     *
     * @return true if enable.
     */
    boolean isRenderEnabled();
}
