/*
 * Supplies MIUI cutout support for the pre-API-28 path of CutoutManager. Presence comes from the
 * ro.miui.notch system property, and height from either the status bar or the system notch_height
 * dimension. Layout into the cutout uses extra window flags set by reflection.
 */
package com.melnetor.gallery.util.cutout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;

import com.melnetor.gallery.util.Utils;

import java.lang.reflect.Method;

/**
 * 小米刘海屏适配工具
 */
public class MiuiNotchHelper implements CutoutProvider {


    /**
     * Returns 0 when the system has no notch_height dimen, which CutoutManager reads as no cutout.
     */
    private int getNotchHeight(){
        int resourceId = Resources.getSystem().getIdentifier("notch_height", "dimen", "android");
        int notchHeight2 = 0;
        if (resourceId > 0) {//判断是否加载到刘海屏的尺寸
            notchHeight2 = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        return notchHeight2;
    }

    @Override
    public void enableLayoutInCutout(Activity activity) {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            return;
        }
        if (hasCutout(activity)) {
            Method addExtraFlags = null;
            try {
                addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
                if(!addExtraFlags.isAccessible()){
                    addExtraFlags.setAccessible(true);
                }
                // The three flag bits are passed as one combined int; any reflection failure is
                // printed and the window is left unchanged.
                addExtraFlags.invoke(activity.getWindow(), (1024 | 512 | 256));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean hasCutout(Activity activity) {
        String getres = SystemPropertyReader.getInstance().getProperty("ro.miui.notch");
        return "1".equals(getres);
    }

    /**
     * 黑色模式或者未设置，需要自己判断状态栏高度
     */
    @Override
    public int getCutoutHeight(Activity activity) {
        if(isForceBlackEnabled(activity)){
            return Utils.getStatusBarHeight(activity);
        }else{
            return getNotchHeight();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isForceBlackEnabled(Activity activity){
        // Settings.Global needs API 17; a missing setting defaults to 0, so the check is then
        // false.
        return Settings.Global.getInt(activity.getContentResolver(), "force_black", 0) == 1;
    }
}
