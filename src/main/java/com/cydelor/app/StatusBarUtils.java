/*
 * Colors the status bar. On Lollipop and later it sets the color through the window, on KitKat it
 * adds a View as tall as the status bar to the content layout, and below KitKat it does nothing. A
 * color of -1 means no color was given: Lollipop then leaves the bar unchanged, while KitKat falls
 * back to the class default.
 */
package com.cydelor.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class StatusBarUtils {


    //API 19 默认颜色值
    private static final int statusBarColor = Color.parseColor("#20000000");

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void applyStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (color != -1) {
                Window window = activity.getWindow();
                window.setStatusBarColor(color);     //设置状态栏颜色
            }
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }


        int statusBarColor = StatusBarUtils.statusBarColor;

        ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
        int mColor = color == -1 ? statusBarColor : color;
        //实例化一个状态条大小的View，并且添加到布局中，高度为状态条高度
        View coloredStatusBarView = new View(activity);
        // The height comes from the system dimen. Without that dimen the height is 0 px and the
        // added view is not visible.
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        coloredStatusBarView.setBackgroundColor(mColor);
        decor.addView(coloredStatusBarView, layoutParams);
    }

    /**
     * 获取状态条真实高度
     *
     * @param context 上下文
     * @return 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        //先获取是否存在这个id
        int resourceId = context.getResources()
            .getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height dimen.
        if (resourceId > 0) {
            //id存在，则根据id得到大小
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }
}
