package com.calnonex.component.base.empty_component

import com.calnonex.component.base.component.text.FontProvider
import com.calnonex.component.base.component.text.TextComponent
import com.calnonex.component.base.component.text.TextureProvider

/**
 * Stands in ComponentFactory until a real text component is installed: no fonts, no textures.
 */
class EmptyTextComponent : TextComponent {
    override fun getFontProvider(): FontProvider? = null

    override fun getTextureProvider(): TextureProvider? = null
}
