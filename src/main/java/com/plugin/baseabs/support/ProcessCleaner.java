/*
 * Kills background processes of other apps through ActivityManager, always sparing this app's own
 * package. From Android 6.0 it picks targets from the running services list, and below that from
 * the running process list. Both paths need the kill background processes permission. The single
 * instance comes from getInstance.
 */
package com.plugin.baseabs.support;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * 全局清理单例，<br>
 * 结束其他应用的后台进程
 */

public class ProcessCleaner {

    public void cleanBackgroundProcesses(Context context) {
        String packageName = context.getPackageName();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0及以上，按正在运行的服务所属包名清理
            killRunningServices(context, packageName);
        } else {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
            if (processList == null) {
                return;
            }
            for (int i = 0; i < processList.size(); i++) {
                ActivityManager.RunningAppProcessInfo processInfo = processList.get(i);
                // An empty own package name skips every process. A process named exactly as this
                // package is skipped too, and any other process has each listed package killed
                // except this one.
                if (!TextUtils.isEmpty(packageName) && !processInfo.processName.equals(packageName)) {
                    String[] packageNames = processInfo.pkgList;
                    for (int j = 0; j < packageNames.length; j++) {
                        if (!packageName.equals(packageNames[j])) {
                            activityManager.killBackgroundProcesses(packageNames[j]);
                        }
                    }
                }
            }
        }
    }

    private void killRunningServices(Context context, String packageName) {
        // isRetainSelf is true only for a non-empty package name, so an empty name kills nothing.
        boolean isRetainSelf = false;
        if (!TextUtils.isEmpty(packageName)) {
            isRetainSelf = true;
        }
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }

        // Integer.MAX_VALUE asks for every running service; from Android 8.0 the platform returns
        // only this app's own services, which the package check then skips.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : services) {
            String servicePackageName = serviceInfo.service.getPackageName(); //packageName
            if (isRetainSelf && !TextUtils.isEmpty(servicePackageName)
                    && !packageName.equals(servicePackageName)) {
                try {
                    am.killBackgroundProcesses(servicePackageName);
                } catch (NullPointerException e) {
                }
            }
        }
    }

    public static ProcessCleaner getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final ProcessCleaner INSTANCE = new ProcessCleaner();
    }
}
