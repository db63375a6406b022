package com.calnonex.component.base.extension

import com.calnonex.component.base.BaseComponent

/**
 * 基础扩展.
 */
interface BaseExtension : BaseComponent {
}
