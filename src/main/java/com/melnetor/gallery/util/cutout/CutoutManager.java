/*
 * Reports whether the device has a display cutout, how big it is, and lets an activity's window
 * draw into it. On API 28 and above it reads the platform DisplayCutout from the decor view's root
 * insets. On API 26 and 27 it hands off to a vendor CutoutProvider, picked once from the RomUtils
 * checks. Below 26, queryCutout and enableLayoutInCutout do nothing and hasCutout returns false.
 * The provider sits in a static field set only when getInstance builds the singleton, so callers
 * must go through getInstance.
 */
package com.melnetor.gallery.util.cutout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

public class CutoutManager {

    private static volatile CutoutManager instance = null;

    private static CutoutProvider impl;

    private CutoutManager() {
        impl = chooseImpl();
    }

    public static CutoutManager getInstance() {
        if (instance == null) {
            synchronized (CutoutManager.class) {
                if (instance == null) {
                    instance = new CutoutManager();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the static field as a side effect and returns it. On API 28 and above, or on any
     * other ROM, nothing is assigned and null comes back, which the API 26–27 branches read as no
     * vendor support.
     */
    private CutoutProvider chooseImpl() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (RomUtils.isXiaomi() && RomUtils.isMiui()) {
                impl = new MiuiNotchHelper();
            } else if(RomUtils.isHuawei() && RomUtils.isEmui()) {
                impl = new HuaweiNotchHelper();
            }
        }
        return impl;
    }

    /**
     * 获取刘海高度
     */
    public void queryCutout(final Activity activity, final CutoutListener listener) {
        // The listener is never called for a null activity, below API 26, or on API 26–27 with no
        // provider, so callers must not wait for a result in those cases.
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final View decorView = activity.getWindow().getDecorView();
            // Posting defers the read until the decor view is attached, since getRootWindowInsets
            // is null before that. The listener therefore runs later on the UI thread, not inside
            // this call.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (decorView.getRootWindowInsets() == null) {
                        if (listener != null) {
                            listener.onCutoutResult(false, null, null);
                        }
                        return;
                    }
                    DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                    if ((displayCutout == null || displayCutout.getBoundingRects().size() == 0)) {
                        if (listener != null) {
                            listener.onCutoutResult(false, null, null);
                        }
                        return;
                    }
                    if (listener != null) {
                        List<Rect> boundingRects = displayCutout.getBoundingRects();
                        // Only the first two bounding rects are passed on: one rect gives (rect,
                        // null), two or more give both.
                        Rect rect = boundingRects.get(0);
                        Rect rect1 = null;
                        if (boundingRects.size() > 1) {
                            rect1 = boundingRects.get(1);
                        }
                        listener.onCutoutResult(true, rect, rect1);
                    }
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (impl == null) {
                return;
            } else if (!impl.hasCutout(activity) || impl.getCutoutHeight(activity)==0) {
                if (listener != null) {
                    listener.onCutoutResult(false, null, null);
                }
                return;
            }
            int height = impl.getCutoutHeight(activity);
            // Vendor APIs give only a height, so a zero-width rect anchored at the top is built; a
            // height of 80 gives Rect(0, 0, 0, 80).
            Rect rect = new Rect(0, 0, 0, height);
            if (listener != null) {
                listener.onCutoutResult(true, rect, null);
            }
        }
    }

    public void enableLayoutInCutout(final Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (impl == null) {
                return;
            }
            impl.enableLayoutInCutout(activity);
        }
    }

    public boolean hasCutout(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above this answers true without looking at the insets; queryCutout
            // does the real check.
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (impl == null) {
                return false;
            }
            return impl.hasCutout(activity);
        }
        return false;

    }

    //刘海高度监听器
    public interface CutoutListener {
        /**
         * A false flag always comes with two null rects; boundingRect2 is non-null only on API 28+
         * when a second rect exists.
         */
        void onCutoutResult(boolean hasDisplayCutout, Rect boundingRect, Rect boundingRect2);
    }
}
