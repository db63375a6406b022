/*
 * Closes a closeable without throwing; a null argument does nothing.
 */
package com.cydelor.advanceditor.editbase.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // An IOException from close is dropped.
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
