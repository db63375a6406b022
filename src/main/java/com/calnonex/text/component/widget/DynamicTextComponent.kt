/*
 * Supplies the text component's font and texture providers, each created once and returned on
 * every call. A texture is looked up by name as a local resource first, then as a remote resource
 * path when no local path exists. The file found is decoded into a bitmap, and null comes back
 * when neither path exists or decoding fails.
 */
package com.calnonex.text.component.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.calnonex.component.base.ComponentFactory
import com.calnonex.component.base.component.res.bean.ResType
import com.calnonex.component.base.component.text.FontProvider
import com.calnonex.component.base.component.text.TextComponent
import com.calnonex.component.base.component.text.TextureProvider
import com.cydelor.text.font.TypefaceProvider

/**
 * The text component: fonts through FontManager, textures from the texture resources (local
 * first, then downloaded) of the res component.
 */
class DynamicTextComponent : TextComponent {
    private val fontProvider: FontProvider = TypefaceProvider()

    private val textureProvider: TextureProvider = object : TextureProvider {
        override fun getTextureBitmap(context: Context, name: String): Bitmap? {
            // The !! throws a NullPointerException when no res component is set.
            val res = ComponentFactory.instance.resComponent!!
            val path = res.getLocalResPath(context, ResType.TEXTURE.id, name)
                ?: res.getRemoteResPath(context, ResType.TEXTURE.id, name)
            return path?.let { BitmapFactory.decodeFile(it) }
        }
    }

    override fun getFontProvider(): FontProvider = fontProvider

    override fun getTextureProvider(): TextureProvider = textureProvider
}
