/*
 * Shows a string resource as a toast, short by default.
 */
package com.cydelor.advanceditor.editbase.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, int textRes) {
        show(context, Toast.LENGTH_SHORT, textRes);
    }

    /**
     * duration takes Toast.LENGTH_SHORT or LENGTH_LONG and comes before the resource id.
     */
    public static void show(Context context, int duration, int textRes) {
        Toast.makeText(context, textRes, duration).show();
    }
}
