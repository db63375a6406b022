/*
 * Reads a whole file into one string and writes one string over a whole file, both as UTF-8; any
 * failure prints its stack trace and comes back as null or false.
 */
package com.cydelor.ad.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Whole-file text read and write (UTF-8).
 */
public class FileUtil {

    /**
     * Null when the path is unset or the file is missing or unreadable.
     */
    public static String readStringFromFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // Reads until the buffer is full or the stream ends; off counts the bytes actually
            // read, so a file that shrank since its length was taken yields only what was there.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeStringToFile(String data, String path) {
        if (data == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are made first; a failure there shows up as an IOException from
        // the stream below.
        if (parent != null) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file, so the text replaces the old contents.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
