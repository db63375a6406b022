/*
 * Turns a downloaded effect package URL into the local folder, under the app's files directory,
 * where that effect is stored.
 */
package com.cydelor.justshot.fxcapture.template.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class FxPathUtil {
    public static String getFxDirectory(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/fx";
    }

    public static String getPackagePath(Context context, String downloadFolder, String packageName) {
        if (null == context) {
            return null;
        }
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        String fxFolder = null;
        if (packageName.startsWith("http:")) {
            fxFolder = packageName.replace("http://cdn.example/common/package/", "");
        }
        if (packageName.startsWith("https:")) {
            fxFolder = packageName.replace("https://cdn.example/common/package/", "");
        }
        // Only the text before the first "_UF" is kept: if "Snow_UF2.zip" is left after the prefix
        // is removed and downloadFolder is "mv", the result is ".../fx/mv_Snow". Non-http(s)
        // names, and names where "_UF" is missing or at position 0, give null.
        int index = TextUtils.isEmpty(fxFolder) ? -1 : fxFolder.indexOf("_UF");
        if (index > 0 && !TextUtils.isEmpty(fxFolder)) {
            String fxName = fxFolder.substring(0, index);
            fxFolder = downloadFolder + "_" + fxName;
            return getFxDirectory(context) + File.separator + fxFolder;
        } else {
            return null;
        }
    }
}
