/*
 * Static file helpers that copy bytes from a path or an open stream to a destination path, build a
 * File under a directory created on demand, take the last path segment as a name, and delete by
 * path. The copy methods report failure as a false return after printing the stack trace. They
 * close their streams in finally blocks and ignore errors on close.
 */
package com.cydelor.particlelib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BZFileUtils {

    /**
     * Copies in 1024-byte chunks, writing only the byteRead bytes of each read so a short final
     * chunk is not padded. Returns true only if the loop reached end of stream and flush
     * succeeded. An exception while opening either file, reading or writing returns false, and the
     * destination may be left partly written.
     */
    public static boolean fileCopy(String fromFile, String toFile) {
        boolean isSuccess = false;
        FileInputStream fi = null;
        FileOutputStream ou = null;
        try {
            fi = new FileInputStream(fromFile);
            ou = new FileOutputStream(toFile);

            byte[] buffer = new byte[1024];
            int byteRead;
            while ((byteRead = fi.read(buffer)) != -1) {
                ou.write(buffer, 0, byteRead);
            }
            ou.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                }
            }
            if (ou != null) {
                try {
                    ou.close();
                } catch (IOException e) {
                }
            }
        }
        return isSuccess;
    }

    /**
     * Uses the same chunked copy as the path variant, but the caller's src is closed in finally
     * whether or not the copy succeeded, so the caller cannot reuse it.
     */
    public static boolean fileCopy(InputStream src, String destFile) {
        boolean isSuccess = false;
        FileOutputStream ou = null;
        try {
            ou = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int byteRead;
            while ((byteRead = src.read(buffer)) != -1) {
                ou.write(buffer, 0, byteRead);
            }
            ou.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (src != null) {
                try {
                    src.close();
                } catch (IOException e) {
                }
            }
            if (ou != null) {
                try {
                    ou.close();
                } catch (IOException e) {
                }
            }
        }

        return isSuccess;
    }

    /**
     * Splits the path into its parent directory and last segment, then delegates so the parent
     * directories exist; the returned File itself is not created on disk.
     */
    public static File createNewFile(String filePath) {
        File file = new File(filePath);
        String dirPathStr = file.getParentFile().getPath() + "/";
        String fileNameStr = getFileName(filePath);
        return createNewFile(dirPathStr, fileNameStr);
    }

    /**
     * Returns the text after the last platform separator: with "/" as separator, "a/b/c.png" gives
     * "c.png". Input without a separator, or null, comes back unchanged.
     */
    public static String getFileName(String filePath) {
        String newPath = filePath;
        if (filePath != null) {
            int start = filePath.lastIndexOf(File.separator);
            if (start != -1) {
                newPath = filePath.substring(start + 1);
            }
        }
        return newPath;
    }

    public static File createNewFile(String pathname, String fileName) {
        File localFile = new File(pathname);
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
        return new File(localFile, fileName);
    }

    /**
     * Deletes the file at filePath; false when it is missing or cannot be deleted.
     */
    public static boolean deleteFile(String filePath) {
        return filePath != null && new File(filePath).delete();
    }
}
