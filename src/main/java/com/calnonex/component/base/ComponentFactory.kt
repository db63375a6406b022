/*
 * Holds one process-wide ComponentFactory through which callers publish and look up editing
 * components, one nullable property per kind. Callers assign implementations through the setters.
 * Reads go through getters that, for every property except filterComponent, fill an empty slot
 * with the matching Empty* class and keep it, so those reads never return null. initFactory
 * records the application context and starts creating the edit folder on an IO thread without
 * waiting for it to finish.
 */
package com.calnonex.component.base

import android.content.Context
import com.calnonex.component.base.component.music.IMusicComponent
import com.calnonex.component.base.component.res.IResComponent
import com.calnonex.component.base.component.segment.ISegmentComponent
import com.calnonex.component.base.component.static_edit.IStaticEditComponent
import com.calnonex.component.base.component.sticker.StickerComponent
import com.calnonex.component.base.component.stroke.StrokeLoader
import com.calnonex.component.base.component.text.TextComponent
import com.calnonex.component.base.effect.beauty.IBeautyComponent
import com.calnonex.component.base.effect.blur.IBlurComponent
import com.calnonex.component.base.effect.filter.IFilterComponent
import com.calnonex.component.base.effect.makeup.IMakeupComponent
import com.calnonex.component.base.empty_component.EmptyBeautyComponent
import com.calnonex.component.base.empty_component.EmptyBlurComponent
import com.calnonex.component.base.empty_component.EmptyMakeupComponent
import com.calnonex.component.base.empty_component.EmptyMusicComponent
import com.calnonex.component.base.empty_component.EmptyResComponent
import com.calnonex.component.base.empty_component.EmptySegmentComponent
import com.calnonex.component.base.empty_component.EmptyStaticEditComponent
import com.calnonex.component.base.empty_component.EmptyStickerComponent
import com.calnonex.component.base.empty_component.EmptyStrokeComponent
import com.calnonex.component.base.empty_component.EmptyTextComponent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The private constructor leaves Holder as the only place that creates a ComponentFactory, so the
 * companion's instance is the sole object.
 */
class ComponentFactory private constructor() {
    /**
     * The JVM builds Holder's instance when Holder is first initialized, which happens when the
     * companion reads it.
     */
    private object Holder {
        val instance = ComponentFactory()
    }

    // Keeps the application context and creates the "edit" folder in the files dir
    fun initFactory(context: Context) {
        // Storing applicationContext instead of the given context keeps this long-lived singleton
        // from holding a shorter-lived context such as an Activity.
        appContext = context.applicationContext
        if (null != appContext) {
            // launch returns at once, so the edit folder may not exist yet when initFactory
            // returns.
            scope.launch {
                // MainScope runs on the main thread, and withContext moves the disk work onto the
                // IO pool.
                withContext(Dispatchers.IO) {
                    val file = File("${appContext!!.filesDir.absolutePath}/edit/")
                    // The exists check makes repeated initFactory calls do nothing extra, and
                    // mkdirs also creates any missing parent folders.
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                }
            }
        }
    }

    /**
     * Each lazily filled getter here works alike: a null field, whether never set or set to null,
     * gets a new Empty* object on the next read, which is then kept. For example, makeupComponent
     * = null followed by a read yields a fresh EmptyMakeupComponent, not an earlier one.
     */
    var makeupComponent: IMakeupComponent? = null
        get() {
            if (field == null) {
                field = EmptyMakeupComponent()
            }
            return field
        }
        set

    var beautyComponent: IBeautyComponent? = null
        get() {
            if (field == null) {
                field = EmptyBeautyComponent()
            }
            return field
        }

    var strokeComponent: StrokeLoader? = null
        get() {
            if(field == null){
                field = EmptyStrokeComponent()
            }
            return field
        }
        set

    var blurComponent: IBlurComponent? = null
        get() {
            if(field == null){
                field = EmptyBlurComponent()
            }
            return field
        }

    var segmentComponent: ISegmentComponent? = null
        get() {
            if(field == null){
                field = EmptySegmentComponent()
            }
            return field
        }

    var staticEditComponent: IStaticEditComponent? = null
        get() {
            if(field == null){
                field = EmptyStaticEditComponent()
            }
            return field
        }

    var stickerComponent: StickerComponent? = null
        get() {
            if(field == null){
                field = EmptyStickerComponent()
            }
            return field
        }

    var musicComponent: IMusicComponent? = null
        get() {
            if (null == field) {
                field = EmptyMusicComponent()
            }
            return field
        }
        set

    var textComponent: TextComponent? = null
        get() {
            if(field == null){
                field = EmptyTextComponent()
            }
            return field
        }

    /**
     * There is no fallback getter, so unlike the other properties this one reads as null until it
     * is assigned.
     */
    var filterComponent: IFilterComponent? = null

    var resComponent: IResComponent? = null
        get() {
            if (null == field) {
                field = EmptyResComponent()
            }
            return field
        }

    /**
     * Null until initFactory runs.
     */
    private var appContext: Context? = null

    private val scope = MainScope()

    companion object {
        val instance: ComponentFactory = Holder.instance
    }
}
