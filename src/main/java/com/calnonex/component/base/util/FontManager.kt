/*
 * Resolves font names to Typeface objects. The companion's init builds fontNames once from the
 * resource component's local and remote font lists and keeps only .otf entries. loadTypeface then
 * uses that list to choose the .otf or .ttf suffix, looks for the file locally and then remotely,
 * and loads it. Because init calls resComponent!!, the resource component must be set before the
 * companion is first used.
 */
package com.calnonex.component.base.util

import android.content.Context
import android.graphics.Typeface
import com.calnonex.component.base.ComponentFactory
import com.calnonex.component.base.component.res.bean.ResType
import java.io.File

public class FontManager {

    public companion object FontManagerCompanion  {
        private val ttfSuffix = ".ttf"
        private val otfSuffix = ".otf"
        private val fontAliases = HashMap<String, String>()


        /**
         * This list is public and mutable, and it is shared with matchesFontName; getFontNames
         * returns this same list, not a copy.
         */
        @JvmField
        val fontNames = ArrayList<String>()

        init {
            // 收集本地和远程 otf 字体的名称
            ComponentFactory.instance.resComponent!!.let {
                val remoteFontList = it.getRemoteResGroupList(ResType.FONT.id)
                val localFontList = it.getLocalResourceList(ResType.FONT.id)


                for (localResource in localFontList) {
                    val fontName = localResource.path!!
                    if (fontName.endsWith(otfSuffix)) {
                        // The English part of a JSON-like show name becomes the key, so
                        // {"cn":"都会体","en":"CityLife"} gives CityLife. A name without an English
                        // part is used whole.
                        val key = NameParser.extractEnglishName(localResource.resShowName)
                        if (!fontNames.contains(key)) {
                            fontNames.add(key!!)
                        }
                    }
                }

                remoteFontList?.forEach {
                    if (it.endsWith(otfSuffix)) {
                        // Remote entries are file names, so CityLife.otf yields CityLife.
                        val key = it.substringBeforeLast(".")
                        if (!fontNames.contains(key)) {
                            fontNames.add(key)
                        }
                    }
                }


            }


        }

        fun getFontNames(): List<String> = fontNames


        public fun loadTypeface(ctx: Context, fontName: String?): Typeface? {
            if (fontName == null) return null
            // This is a prefix match, not an equality check. With CityLife collected, CityLifeBold
            // gets .otf and Roboto gets .ttf.
            val suffix =
                if (matchesFontName(fontName)) getOtfSuffix() else getTtfSuffix()
            try {
                // 如果字体文件是一个完整的文件路径，那么直接使用该路径来加载字体
                if (fontName.contains(File.separator)) {
                    return Typeface.createFromFile(fontName)
                }

                //如果字体文件是一个别名，那么使用别名映射表来获取字体的真实名称
                val name = if (fontAliases.containsKey(fontName)) {
                    fontAliases[fontName]!!
                } else {
                    fontName
                }
                // 如果本地字体文件存在，则直接使用本地字体文件
                val component = ComponentFactory.instance.resComponent!!
                // The local lookup takes priority; the remote path is tried only when the local
                // lookup returns null.
                var typefaceFile = component.getLocalResPath(ctx, ResType.FONT.id, "$name$suffix")
                if (typefaceFile == null) {
                    // 如果本地文件不存在，则使用远程字体文件路径
                    typefaceFile = component.getRemoteResPath(ctx, ResType.FONT.id, "$name$suffix")
                }

                //使用字体文件来加载字体
                return typefaceFile?.let { Typeface.createFromFile(it) }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return null
            }
        }

        // 判断 fontName 是否以 fontNames 中的任意一个字体名称开头
        public fun matchesFontName(fontName: String): Boolean {
            return fontNames.any { fontName.startsWith(it) }
        }

        public fun getOtfSuffix(): String {
            return otfSuffix
        }

        public fun getTtfSuffix(): String {
            return ttfSuffix
        }
    }
}
