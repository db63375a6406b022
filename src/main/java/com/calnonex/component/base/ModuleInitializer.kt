/*
 * Declares two init hooks that take the Application, plus a static registry that records
 * registered component types and collects their Application class names.
 */
package com.calnonex.component.base

import android.app.Application

interface ModuleInitializer {
    fun initModuleData(application: Application)
    fun initModuleApp(application: Application)
    class ModuleRegistry {
        companion object {
            private val componentTypes: MutableList<EnumComponentType> = mutableListOf()
            val applicationNames: MutableSet<String> = mutableSetOf()
            /**
             * For example, register(BLUR, BLUR) adds two entries to componentTypes but only one
             * name to applicationNames.
             */
            fun register(vararg componentType: EnumComponentType) {
                componentTypes.addAll(componentType)
                componentType.forEach {
                    applicationNames.add(it.value)
                }
            }
        }
    }
}
