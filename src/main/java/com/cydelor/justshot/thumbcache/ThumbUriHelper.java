/*
 * Recognizes and removes a thumbnail size suffix of the form "_s" + size + "." + format. Six sizes
 * and three formats give 18 possible suffixes.
 */
package com.cydelor.justshot.thumbcache;

import android.text.TextUtils;
import android.util.Log;

/**
 * Helper for thumbnail URIs that end with a size suffix such as "_s50.jpg".
 */
class ThumbUriHelper {

    private static final int sizes[] = new int[]{
            10, 20, 25, 50, 75, 100
    };
    private static final String formats[] = new String[]{"jpg", "png", "webp"};

    /**
     * Returns null for null or empty input, and the input unchanged when no suffix matches. For
     * example, "pic_s50.jpg" becomes "pic", while "pic_s30.jpg" stays as it is.
     */
    public static String stripSizeSuffix(String folderThumbUrl) {
        String origUri = null;
        if (TextUtils.isEmpty(folderThumbUrl)) {
            return origUri;
        }
        Log.v("ThumbUri", "-----getOriginalBitmapUri-----");
        Log.v("ThumbUri", "before uri:" + folderThumbUrl);

        for (int i = 0; i < sizes.length; i++) {
            for (int j = 0; j < formats.length; j++) {
                String s = "_s" + sizes[i] + "." + formats[j];
                if (folderThumbUrl.endsWith(s)) {
                    origUri = folderThumbUrl.replace(s, "");

                    Log.v("ThumbUri", "after uri:" + origUri);

                    return origUri;
                }
            }
        }

        origUri = folderThumbUrl;
        Log.v("ThumbUri", "after uri:" + origUri);
        return origUri;

    }

    /**
     * The argument must not be null, because unlike stripSizeSuffix there is no empty check.
     */
    public static boolean hasSizeSuffix(String thumb) {
        for (int i = 0; i < sizes.length; i++) {
            for (int j = 0; j < formats.length; j++) {
                String s = "_s" + sizes[i] + "." + formats[j];
                if (thumb.endsWith(s)) {
                    return true;
                }
            }
        }
        return false;
    }
}
