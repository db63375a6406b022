/*
 * When Android creates this Application, onCreate calls initModuleApp, which puts a new
 * SegmentComponent into the shared ComponentFactory; initModuleData does no work.
 */
package com.calnonex.component.segment

import android.app.Application
import com.calnonex.component.base.ComponentFactory
import com.calnonex.component.base.ModuleInitializer

class SegmentApplication : Application(), ModuleInitializer {

    override fun initModuleApp(application: Application) {
        // Replaces any segment component set earlier.
        ComponentFactory.instance.segmentComponent = SegmentComponent()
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
