package com.calnonex.component.base.component.text

/**
 * The text component installed in ComponentFactory: where texts get fonts and textures.
 */
interface TextComponent {
    fun getFontProvider(): FontProvider?
    fun getTextureProvider(): TextureProvider?
}
