/*
 * Small stateless helpers: closing a Closeable while discarding any Throwable, converting a RectF
 * to a Rect, and checking whether the current locale's language is Arabic.
 */
package com.cydelor.support;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.Closeable;
import java.util.Locale;

public class MiscUtils {
    private static MiscUtils sInstance = null;

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    public static Rect toRect(RectF f){
        // Casts truncate toward zero, so 1.9 becomes 1 and -1.9 becomes -1.
        return new Rect((int)f.left,(int)f.top,(int)f.right,(int)f.bottom);
    }
    
    public static boolean isArabicLocale(Context context) {
        Locale loc = LocaleUtil.getLocale(context);
        String language = loc.getLanguage();
        return language.equalsIgnoreCase("ar");
    }
}
