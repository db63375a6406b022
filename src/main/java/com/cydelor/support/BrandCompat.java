/*
 * Reports whether Build.BRAND, lowercased, contains a fixed brand substring, logging a debug line
 * on a match; a null or empty brand counts as no match.
 */
package com.cydelor.support;

import android.os.Build;
import android.text.TextUtils;

import com.cydelor.common.utils.Log2;

public class BrandCompat {

    public static boolean isHuaweiDevice() {
        boolean isHuawei = false;
        if (!TextUtils.isEmpty(Build.BRAND)
                && Build.BRAND.toLowerCase().contains("huawei")) {
            Log2.debug("CompatibilityUtil", "brand is hua\u3000wei");
            isHuawei = true;
        }

        return isHuawei;
    }
}
