/*
 * Sets up process-wide state at launch in a fixed order. It wraps the base context in the chosen
 * locale, fills the application holders and AppConfig's screen size, then starts the resource
 * folders, shop and sticker services, remote config, push and event reporting. Next it initialises
 * the registered feature modules, the component factory, ads and keep-alive, and last it updates
 * the launch counters and applies the language. getInstance returns null until onCreate has begun.
 */
package com.cydelor.justshot;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.calnonex.component.base.ComponentFactory;
import com.calnonex.component.base.EnumComponentType;
import com.calnonex.component.base.ModuleInitializer;
import com.cydelor.app.MmkvHelper;
import com.cydelor.base.AppContext;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.push.pushCore.PushManager;
import com.cydelor.justshot.camera.ui.CameraActivity;
import com.cydelor.justshot.support.RemoteConfigManager;
import com.cydelor.push.PushModule;
import com.cydelor.shop.cache.CacheUtil;
import com.cydelor.shop.resource.ShopResourceServer;
import com.cydelor.shop.server.ShopServer;
import com.cydelor.stickersdk.StickerSdk;
import com.cydelor.support.LocaleUtil;
import com.cydelor.support.ResourceInitializer;
import com.plugin.ad.core.AdConfig;
import com.plugin.ad.core.AdLibManager;
import com.plugin.alive.AliveManager;
import com.plugin.util.util.ApplicationHolder;

public class MainApplication extends Application {

    /**
     * Set at the start of onCreate, so code called during the rest of startup can reach it.
     */
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtil.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApplicationHolder.setApplication(this);
        // Must run before any MMKV store is opened.
        MmkvHelper.migrateLegacyPrefs(this);
        AppConfig config = AppConfig.getInstance();
        config.context = this;
        // The screen size in pixels at launch; the camera screen reads the height as its view
        // height.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        config.screenWidth = metrics.widthPixels;
        config.screenHeight = metrics.heightPixels;
        AppContext.init(this);
        PushManager.mContext = this;
        ResourceInitializer.initResourceDirs(this);
        CacheUtil.getInstance().init(this);
        ShopServer.getInstance(this);
        ShopResourceServer.getInstance(this);
        StickerSdk.init(this, false);
        RemoteConfigManager.getInstance().init(this);
        PushModule.init(this, null);
        EventCollector.init(this);
        // Registers five component types; the loop below then instantiates each application class
        // name the registry reports.
        ModuleInitializer.ModuleRegistry.Companion.register(EnumComponentType.TEXT,
                EnumComponentType.STATIC_EDIT, EnumComponentType.BLUR, EnumComponentType.SEGMENT,
                EnumComponentType.RES);
        for (String name : ModuleInitializer.ModuleRegistry.Companion.getApplicationNames()) {
            try {
                // Each name must be a ModuleInitializer with a no-argument constructor, and app
                // setup runs before data setup. Any reflective failure stops startup with an
                // IllegalStateException naming the class.
                ModuleInitializer module = (ModuleInitializer) Class.forName(name).newInstance();
                module.initModuleApp(this);
                module.initModuleData(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        // Runs only after the loop above has initialised every module.
        ComponentFactory.Companion.getInstance().initFactory(this);
        // The resource server comes from the "cydelor.res.host" setting.
        ComponentFactory.Companion.getInstance().getResComponent()
                .init(this, System.getProperty("cydelor.res.host", ""));

        AdConfig adConfig = new AdConfig();
        adConfig.setApplication(this);
        // Both the launcher and the ad launch target are the camera screen.
        adConfig.setLauncherActivity(CameraActivity.class.getName());
        adConfig.setLaunchTarget(CameraActivity.class.getName());
        AdLibManager.getInstance().init(adConfig);
        AliveManager.getInstance(this).start();

        // Counted on every process start; the version check that follows may run its upgrade step.
        AppConfig.incrementAppStartTimes();
        AppConfig.recordLaunch();
        if (AppConfig.isVersionChanged(this)) {
            AppConfig.onAppVersionChanged(this);
        }
        // Applied last, once all services are set up.
        LocaleUtil.applyLanguage(this);
    }
}
