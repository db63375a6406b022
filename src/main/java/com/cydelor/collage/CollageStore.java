/*
 * Reports whether a named collage folder under the app's files directory holds any entries.
 */
package com.cydelor.collage;

import android.content.Context;

import java.io.File;

public class CollageStore extends CollageHelper {

    public static boolean hasCollageContent(Context context, String collageContent) {
        // File.list returns null when the path is missing or is not a directory, so that case
        // gives false, just like an empty folder.
        String[] files = new File(context.getFilesDir().getAbsolutePath() + "/new_collage_list/" + collageContent).list();
        if (files != null && files.length > 0) {
            return true;
        }
        return false;
    }

}
