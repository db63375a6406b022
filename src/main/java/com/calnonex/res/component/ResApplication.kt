/*
 * Registers a new ResComponent as the app's resource component at startup, then runs the module's
 * data setup, which only logs.
 */
package com.calnonex.res.component

import android.app.Application
import android.util.Log
import com.calnonex.component.base.ComponentFactory
import com.calnonex.component.base.ModuleInitializer

class ResApplication : Application(), ModuleInitializer {
    val TAG = "ResApplication"

    override fun initModuleApp(application: Application) {
        ComponentFactory.instance.resComponent = ResComponent()
    }

    override fun initModuleData(application: Application) {
        Log.d(TAG, "init Res data")
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before initModuleData, so the component is registered first.
        initModuleApp(this)
        initModuleData(this)
    }
}
