package com.cydelor.justshot;

import android.app.Application;
import android.util.DisplayMetrics;

import com.cydelor.app.MmkvHelper;
import com.cydelor.base.AppContext;
import com.cydelor.common.push.pushCore.PushManager;
import com.cydelor.push.PushModule;

public class MainApplication extends Application {

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any MMKV store is opened.
        MmkvHelper.migrateLegacyPrefs(this);
        AppConfig config = AppConfig.getInstance();
        config.context = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        config.screenWidth = metrics.widthPixels;
        config.screenHeight = metrics.heightPixels;
        AppContext.init(this);
        PushManager.mContext = this;
        PushModule.init(this, null);

        AppConfig.incrementAppStartTimes();
        AppConfig.recordLaunch();
        if (AppConfig.isVersionChanged(this)) {
            AppConfig.onAppVersionChanged(this);
        }
    }
}
