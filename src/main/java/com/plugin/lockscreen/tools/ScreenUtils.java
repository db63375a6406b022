/*
 * Reads pixel sizes of the default display. Height queries try to get the full display height,
 * including system bars, with a method chosen by API level: plain metrics before API 13,
 * reflective getRealHeight on 13, getRawHeight on 14–16, and getRealMetrics from 17. A failed
 * reflective call falls through to the plain metrics height. getSafeScreenWidth and
 * getFullScreenHeight combine width and height with min and max so that the result does not depend
 * on orientation.
 */
package com.plugin.lockscreen.tools;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

  public static int getSafeScreenWidth(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    Display display = wm.getDefaultDisplay();

    display.getMetrics(metrics);

    // The minimum gives the short side. In portrait, 1080 wide and 2340 high gives 1080. In
    // landscape, a width of 2220 and a full height of 1080 also gives 1080.
    int screenMaxSize = getScreenHeight(context);
    return Math.min(metrics.widthPixels,screenMaxSize);
  }

  /**
   * Get screen Width with full available display(include screen rotation).
   */
  public static int getScreenWidth(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels;

  }

  /**
   * Get screen height with full available display
   */
  public static int getScreenHeight(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    display.getMetrics(metrics);

    // Before API 13 only the plain metrics are read, and these may leave out system bars.
    if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
      return metrics.heightPixels;
    }
    //includes window decorations (statusbar bar/menu bar)
    if ( Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2)
      try {
        java.lang.reflect.Method m = display.getClass().getMethod("getRealHeight");
        return (Integer) m.invoke(display);
      } catch (Exception e) {}

    //includes window decorations (statusbar bar/menu bar)
    if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
      try {
        java.lang.reflect.Method m = display.getClass().getMethod("getRawHeight");
        return (Integer) m.invoke(display);
      } catch (Exception e) {}

    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      //includes window decorations (statusbar bar/menu bar)
      display.getRealMetrics(metrics);
      return metrics.heightPixels;
    }

    // This line is reached only when reflection failed on API 13–16.
    return metrics.heightPixels;
  }

  /**
   * Get the larger of the screen width and the full display height
   */
  public static int getFullScreenHeight(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    display.getMetrics(metrics);
    // h ends up as the larger of height and width. In landscape, a width of 2340 and a real height
    // of 1080 gives 2340, so the result is the long side in either orientation.
    int h, w;
    w = getScreenWidth(context);

    // w comes from getScreenWidth, which uses plain metrics, not the real display size.
    if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
      h = metrics.heightPixels;
      if(h < w)
        h = w;
      return h;
    }
    //includes window decorations (statusbar bar/menu bar)
    if ( Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
      try {
        java.lang.reflect.Method m = display.getClass().getMethod("getRealHeight");
        h =  (Integer) m.invoke(display);
        if(h < w)
          h = w;
        return h;
      } catch (Exception e) {
      }
    }

    //includes window decorations (statusbar bar/menu bar)
    if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      try {
        java.lang.reflect.Method m = display.getClass().getMethod("getRawHeight");
        h = (Integer) m.invoke(display);
        if(h < w)
          h = w;
        return h;
      } catch (Exception e) {
      }
    }
    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      //includes window decorations (statusbar bar/menu bar)
      display.getRealMetrics(metrics);
      h = metrics.heightPixels;
      if(h < w)
        h = w;
      return h;
    }
    // This line is reached only when the reflective call failed on API 13–16.
    h = metrics.heightPixels;
    if(h < w)
      h = w;
    return h;
  }

  /**
   * Get status bar height
   */
  public static int getStatusBarHeight(Context context) {
    // The method returns 0 if the internal class, the field or the resource lookup fails; the
    // stack trace is printed.
    int statusBarHeight = 0;
    try {
      Class<?> sbClass = Class.forName("com.android.internal.R$dimen");
      Object instance = sbClass.newInstance();
      String sbFieldVal = sbClass.getField("status_bar_height").get(instance).toString();
      // The field value is turned into text and parsed back into an int to get the resource id.
      int resId = Integer.parseInt(sbFieldVal);
      statusBarHeight = context.getResources().getDimensionPixelSize(resId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return statusBarHeight;
  }
}
