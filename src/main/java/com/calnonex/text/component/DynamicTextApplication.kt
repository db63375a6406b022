/*
 * Registers a DynamicTextComponent as the textComponent of the shared ComponentFactory when the
 * application starts, by running both ModuleInitializer steps from onCreate. The data step does
 * nothing.
 */
package com.calnonex.text.component

import android.app.Application

import com.calnonex.component.base.ComponentFactory
import com.calnonex.component.base.ModuleInitializer
import com.calnonex.text.component.widget.DynamicTextComponent

class DynamicTextApplication : Application(), ModuleInitializer {

    override fun initModuleApp(application: Application) {
        ComponentFactory.instance.textComponent = DynamicTextComponent()
    }

    override fun initModuleData(application: Application) {
        // do nothing
    }

    override fun onCreate() {
        super.onCreate()
        initModuleApp(this)
        initModuleData(this)
    }
}
