package com.cydelor.common.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file, or the directory with all it holds. True when nothing is left.
     */
    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean dirExists(String path) {
        return path != null && new File(path).isDirectory();
    }
}
