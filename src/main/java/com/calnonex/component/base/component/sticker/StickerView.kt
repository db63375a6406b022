/*
 * Contract for a sticker on the canvas that the host drives: playback, border styling, separate
 * border and GIF transform matrices, flipping, resource identity by ID, name or path, and edit,
 * visibility and lock states. Edits are reported to an optional StickerEditListener.
 */
package com.calnonex.component.base.component.sticker

interface StickerView {
    fun play()
    fun stop()
    fun setBorderVisible(visible: Boolean)
    /**
     * The border and the GIF content each keep their own matrix, read and written as FloatArray
     * values.
     */
    fun getBorderMatrixValue(): FloatArray
    fun setBorderMatrixValue(value: FloatArray)
    fun getGifMatrixValue(): FloatArray
    fun setGifMatrixValue(value: FloatArray)
    fun setFlippedHorizontal(flip: Boolean)
    fun setFlippedVertical(flip: Boolean)
    fun setDisplaySize(width: Int, height: Int)
    fun setBorderColor(color: Int)
    fun setBorderWidth(width: Int)
    /**
     * The four border icon margins are passed in start, top, end, bottom order.
     */
    fun setBorderIcon(marginStart: Int, marginTop: Int, marginEnd: Int, marginBottom: Int)
    
    /**
     * 设置本地资源路径.
     */
    fun setStickerPath(path: String?)

    /**
     * 资源ID.
     */
    fun getResourceId(): Int

    /**
     * 资源名.
     */
    fun getResourceName(): String?

    /**
     * 设置资源名.
     */
    fun setStickerResourceName(name: String)

    /**
     * 本地路径.
     */
    fun getResourcePath(): String?

    /**
     * 设置资源ID.
     */
    fun setStickerResource(path: Int)

    /**
     * 是否在编辑模式.
     */
    fun setInEdit(inEdit: Boolean)

    /**
     * 是否可见.
     */
    fun setVisibleState(visible: Boolean)

    /**
     * 设置是否锁定(即不可修改)
     */
    fun setLocked(lock: Boolean)

    /**
     * 设置编辑回调(非必须).
     */
    fun setOnEditListener(listener: StickerEditListener?)
}
