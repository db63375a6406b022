package com.elderix.sdk.util;

import com.elderix.sdk.resource.CacheManager;
import com.elderix.sdk.ui.view.VisibilityState;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * View and thread helpers of the SDK.
 */
public class ViewUtils {
    private static final LruCache<String, Bitmap> images = new LruCache<>(16);

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** View.isAttachedToWindow exists from API 19. */
    public static boolean isAttachStateSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** True while the screen is off, so nothing on it can be seen. */
    public static boolean isInactive(Context context) {
        PowerManager power = context != null ? (PowerManager) context.getSystemService(Context.POWER_SERVICE) : null;
        return power != null && !power.isInteractive();
    }

    /** The part of the view that is on screen, in screen coordinates; null when none is. */
    public static Rect getScreenRect(View view) {
        Rect rect = new Rect();
        return view != null && view.getGlobalVisibleRect(rect) ? rect : null;
    }

    /** How much of the view the visible rect covers, 0 to 100. */
    public static float getVisiblePercentage(View view, Rect visible) {
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 ? 100f * visible.width() * visible.height() / area : 0f;
    }

    /**
     * Shows the image at url in the view (an ImageView's image, else its background). It is
     * fetched off the main thread and kept under cacheKey; reload fetches it again even when kept.
     */
    public static void loadImageIntoView(Context context, final Handler handler, final String url, final View view, final String cacheKey, final boolean reload) {
        Bitmap kept = reload ? null : images.get(cacheKey);
        if (kept != null) {
            showBitmap(view, kept);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        images.put(cacheKey, bitmap);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showBitmap(view, bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }, "ViewUtils-image").start();
    }

    private static void showBitmap(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    /** A view id no other view of the app uses. */
    public static int generateId() {
        return View.generateViewId();
    }

    /** Enough of the view is on screen: at least percentage percent by its last measure. */
    public static boolean isViewableEnough(VisibilityState state, int percentage) {
        return state != null && state.percentage >= percentage;
    }

    public static boolean isVisibleOnScreen(View view) {
        return view != null && view.isShown() && getScreenRect(view) != null;
    }

    /** Shows the app's asset image in the view, when the app has it. */
    public static void loadAsset(Handler handler, final View view, CacheManager cache, String name) {
        final Bitmap bitmap = cache.getAsset(name);
        if (bitmap != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showBitmap(view, bitmap);
                }
            });
        }
    }

    /** Sets the visibility of each view given that exists. */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
