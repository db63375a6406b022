/*
 * Callbacks a sticker reports to its host for border rectangle changes, selection, property
 * updates and deletion, each passing the affected StickerView.
 */
package com.calnonex.component.base.component.sticker

import android.graphics.Rect

interface StickerEditListener {
    /**
     * 贴纸边框改变时的回调.
     */
    fun onRectChanged(rect: Rect)

    /**
     * 选中时触发的回调.
     */
    fun onStickerSelected(sticker: StickerView)

    /**
     * 贴纸属性更新时的回调.
     */
    fun onStickerUpdated(sticker: StickerView)

    /**
     * 删除贴纸的回调.
     */
    fun onStickerDeleted(sticker: StickerView)
}
