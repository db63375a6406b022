/*
 * When Android creates this Application, onCreate calls initModuleApp, which puts a new
 * BlurComponent into the shared ComponentFactory; initModuleData does no work.
 */
package com.calnonex.component.blur

import android.app.Application
import com.calnonex.component.base.ComponentFactory
import com.calnonex.component.base.ModuleInitializer

class BlurApplication : Application(), ModuleInitializer {

    override fun initModuleApp(application: Application) {
        // Replaces any blur component set earlier.
        ComponentFactory.instance.blurComponent = BlurComponent()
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
