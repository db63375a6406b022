/*
 * Loads a text resource and returns it as one string, either from an absolute file path or from
 * the app's assets. readText gets its stream from openStream, reads it line by line and closes it.
 * openStream picks the source from the path's leading slash and can first buffer the whole content
 * in memory.
 */
package com.cydelor.stickersdk.particle;

import android.content.Context;
import android.text.TextUtils;

import com.cydelor.common.utils.Log2;
import com.cydelor.common.utils.StreamUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ParticleResourceReader {
    /**
     * When true, openStream copies the whole stream into a byte array before returning it; nothing
     * in this class sets it, so it stays false.
     */
    private static boolean copyToMemory = false;

    /**
     * Returns null when the stream can't be opened or a read fails. Line separators are dropped,
     * so the lines "a" and "b" come back as "ab". Bytes are decoded with the platform default
     * charset.
     */
    public static String readText(Context context, String path) {
        String result = null;
        StringBuilder text = null;
        BufferedReader reader = null;
        InputStream inStream = null;
        try {
            inStream = openStream(context, path);
            if (inStream != null) {
                text = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(inStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                }
                result = text.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
                    } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private static InputStream openStream(Context context, String path) {
        InputStream inputStream = null;
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            // A path starting with "/" is read from the file system only if the file exists. Any
            // other path is treated as an asset name, and a missing asset surfaces as the
            // IOException caught below.
            if (f.exists() || !path.startsWith("/")) {
                try {
                    if (path.startsWith("/")) {
                        inputStream = new FileInputStream(path);
                    } else {
                        inputStream = context.getAssets().open(path);
                    }
                    if (copyToMemory) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        StreamUtil.copy(inputStream, baos);
                        inputStream = new ByteArrayInputStream(baos.toByteArray());
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log2.error("ParticleResourceReader", e);
                }
            }
        }
        // Null for an empty path, a missing absolute file or an IOException.
        return inputStream;
    }

}
