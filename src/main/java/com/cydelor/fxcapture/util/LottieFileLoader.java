package com.cydelor.fxcapture.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the capture resource's text files (config.json, lottie prompts) from a file or, for asset
 * resources, from the app's assets; and the file checks the capture view makes.
 */
public class LottieFileLoader {
    private static final String TAG = "LottieFileLoader";

    /**
     * Returns the file's text, or null when it cannot be read. With assets set, a path that is no
     * file is opened from the assets.
     */
    public static String readJson(Context context, String path, boolean assets) {
        File file = new File(path);
        try (InputStream in = assets && !file.isFile() ? context.getAssets().open(path) : new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "readJson " + path + ": " + e);
            return null;
        }
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
