/*
 * Copies an input stream into a file at the given path in 1024-byte chunks and reports success as
 * a boolean.
 */
package com.cydelor.render.f;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamFileCopier {
    /**
     * Any exception returns false after printing the trace, including a failure to open the
     * destination; bytes already written stay in the file.
     */
    public static boolean copyStreamToFile(InputStream inputStream, String destFile) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];
            while (true) {
                int len = inputStream.read(buf);
                if (len == -1) {
                    break;
                }
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed here, including the caller's input stream, and errors from
            // closing are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                }
            }
        }
    }
}
