package com.calnonex.component.base.component.res.bean

/**
 * Resource kinds; the id names the kind's folder and is sent to the resource server.
 */
enum class ResType(val id: Int) {
    FONT(1),
    TEXTURE(2)
}
