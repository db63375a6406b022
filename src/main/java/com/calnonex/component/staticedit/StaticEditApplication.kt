/*
 * Registers a new StaticEditComponent with the shared ComponentFactory when the app process
 * starts, and leaves the module data step empty.
 */
package com.calnonex.component.staticedit

import android.app.Application
import com.calnonex.component.base.ComponentFactory
import com.calnonex.component.base.ModuleInitializer

class StaticEditApplication : Application(), ModuleInitializer {

    override fun initModuleApp(application: Application) {
        ComponentFactory.instance.staticEditComponent = StaticEditComponent()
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
