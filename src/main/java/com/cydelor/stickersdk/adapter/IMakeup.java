package com.cydelor.stickersdk.adapter;

import android.graphics.Rect;

/**
 * 定义美妆模块的参数访问。
 */
public interface IMakeup {
    /**
     * 获取指定类型的路径。
     *
     * @param type 类型，{@code -1} 表示整个模块。
     * @return 返回指定类型的路径
     */
    String getImagePath(int type);

    /**
     * 获取指定类型的区域。
     *
     * @param type 类型，{@code -1} 表示整个模块。
     * @return 返回指定类型的区域
     */
    Rect getRect(int type);

    /**
     * Overall strength. MakeupSnippet reads it even for parameter-only updates.
     */
    float getStrength();

    /**
     * @param strength 设置整体强度
     */
    void setStrength(float strength);
}
