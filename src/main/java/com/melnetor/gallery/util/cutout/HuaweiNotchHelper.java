/*
 * Reaches EMUI notch APIs by reflection. hasCutout and getCutoutHeight call static methods of
 * HwNotchSizeUtil and fall back to false or 0 on any exception, for example where the class is
 * absent. enableLayoutInCutout first checks hasCutout, then adds the notch flag through
 * LayoutParamsEx and asks the window manager to lay out the decor view again.
 */
package com.melnetor.gallery.util.cutout;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * EMUI notch support, through the vendor classes HwNotchSizeUtil and LayoutParamsEx; where they
 * are absent there is no notch.
 */
public class HuaweiNotchHelper implements CutoutProvider {
    // EMUI window flag that lets the window use the notch area
    private static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    @Override
    public boolean hasCutout(Activity activity) {
        try {
            ClassLoader cl = activity.getClassLoader();
            Class<?> util = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = util.getMethod("hasNotchInScreen");
            // The method is static, so the receiver passed to invoke is ignored.
            return (Boolean) get.invoke(util);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getCutoutHeight(Activity activity) {
        try {
            ClassLoader cl = activity.getClassLoader();
            Class<?> util = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = util.getMethod("getNotchSize");
            // The result is read as width then height; only the height is returned. A null or
            // short array gives 0.
            int[] size = (int[]) get.invoke(util);
            return size == null || size.length < 2 ? 0 : size[1];
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void enableLayoutInCutout(Activity activity) {
        // Without a notch the window attributes are left as they are.
        if (!hasCutout(activity)) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            // Class.forName here uses this class's loader, not the activity's loader used above.
            Class<?> ex = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor<?> c = ex.getConstructor(WindowManager.LayoutParams.class);
            Object params = c.newInstance(lp);
            Method add = ex.getMethod("addHwFlags", int.class);
            add.invoke(params, FLAG_NOTCH_SUPPORT);
            // The decor view is laid out again so the changed flags take effect.
            window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
