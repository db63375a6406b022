package com.cydelor.advanceditor.editbase.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole UTF-8 text file. An absolute path is read from disk, any other path from the
 * app's assets. Returns null when the file can't be read.
 */
public class TextFileLoader {

    public static String loadText(Context context, String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            if (path.startsWith("/")) {
                in = new FileInputStream(new File(path));
            } else {
                in = context.getAssets().open(path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            IoUtil.closeQuietly(in);
        }
    }
}
