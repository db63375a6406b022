package com.cydelor.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class UriUtils {

    /**
     * File path of a file:// uri or of a uri of the app's FileProvider, or the MediaStore data
     * column of a content:// uri; null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ((context.getPackageName() + ".provider").equals(uri.getAuthority())) {
            // The first segment names a root of res/xml/file_paths; the rest is the file below it.
            String root = uri.getPathSegments().get(0);
            File dir = "files".equals(root) ? context.getFilesDir()
                    : "cache".equals(root) ? context.getCacheDir() : Environment.getExternalStorageDirectory();
            return new File(dir, uri.getPath().substring(root.length() + 2)).getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
