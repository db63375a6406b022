package com.cydelor.advanceditor.editbase.util;

import android.content.Context;

/**
 * Whether a paid resource was bought: the purchase flow records it under the lower-case name in
 * the "adedit_purchase" preferences. Nothing recorded means unpaid.
 */
public class PurchaseUtil {
    private static final String NAME = "adedit_purchase";

    public static boolean isPurchased(Context context, String name) {
        if (name == null) {
            return false;
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .getBoolean(name.toLowerCase(), false);
    }
}
