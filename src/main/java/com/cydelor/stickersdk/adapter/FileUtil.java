package com.cydelor.stickersdk.adapter;

import java.io.File;

public class FileUtil {
    /**
     * Deletes the file at path; a null or empty path does nothing.
     */
    public static boolean delete(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        return new File(path).delete();
    }
}
