package com.cydelor.stickersdk.adapter;

import com.cydelor.render.param.EffectParam;

/**
 * RenderBaseHelper implements this. Effect ids map to the native ids issued by the render view.
 */
public interface SnippetProvider {

    /**
     * 更新Param状态到渲染层
     *
     * @param nativeId id
     */
    void update(int nativeId);

    /**
     * 获取效果对应的NativeId
     *
     * @param effectId 效果ID
     * @return NativeId
     */
    int nativeIdOf(int effectId);

    /**
     * 获取NativeId对应的参数
     *
     * @return 参数
     */
    EffectParam paramOf(int nativeId);
}
