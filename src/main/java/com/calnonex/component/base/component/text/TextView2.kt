/*
 * Contract for an editable text element on the canvas: its config, border styling, transform
 * matrix, visibility, scale and rotate permissions, touch handling, and selection and edit states.
 * Events go to an optional TextEditListener.
 */
package com.calnonex.component.base.component.text

interface TextView2 {
    /**
     * 文字的配置.
     */
    fun setConfig(config: IDynamicTextConfig?)

    /**
     * 设置编辑回调(非必须).
     */
    fun setOnTextCallback(callback: TextEditListener?)

    /**
     * 是否显示边框.
     */
    fun setBorderVisible(visible: Boolean)
    fun setBorderColor(color: Int)
    fun setBorderWidth(width: Int)
    fun setBorderIcon(ml: Int, mt: Int, mr: Int, mb: Int)
    /**
     * Sets the text's transform as a FloatArray of matrix values.
     */
    fun setTextMatrix(matrix: FloatArray)

    /**
     * 设置文字是否可见.
     */
    fun setTextVisible(visible: Boolean)

    fun hide()
    fun show()
    fun destroy()

    /**
     * 是否可缩放.
     */
    fun setScalable(scalable: Boolean)

    /**
     * 是否可旋转.
     */
    fun setRotatable(rotatable: Boolean)

    /**
     * 是否拦截手势交互.
     */
    fun setHandleTouch(handleTouch: Boolean)

    /**
     * 是否被选中.
     */
    fun isSelectedState(): Boolean

    /**
     * 是否在编辑模式.
     */
    fun setInEdit(inEdit: Boolean)

    /**
     * 清除选中态.
     */
    fun clearSelection()

    /**
     * 设置编辑模式.
     */
    fun setEditMode(inEdit: Boolean)
}
