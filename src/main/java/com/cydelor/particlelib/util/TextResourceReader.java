/*
 * Reads a whole text from an asset path or a raw resource id. The text is read line by line and
 * each line is rejoined with '\n', so "a\r\nb" becomes "a\nb\n": line endings are normalised and
 * non-empty output always ends in a newline. try-with-resources closes the stream on every path.
 * Any failure, such as a missing asset or resource, is logged and yields null.
 */
package com.cydelor.particlelib.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextResourceReader {
    private static final String TAG = "bz_TextResourceReader";

    public static String readStringFromAssets(Context context, String path) {
        try (InputStream inputStream = context.getAssets().open(path)) {
            StringBuilder stringBuilder = new StringBuilder();
            // InputStreamReader without a charset uses the platform default charset.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) break;
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            return stringBuilder.toString();
        } catch (Throwable throwable) {
            // This resolves to the e(String, Throwable) overload, so the failure is logged under
            // "bz_" with the tag text as the message, and only when logging is enabled.
            BZLogUtil.e(TAG, throwable);
            return null;
        }
    }

    public static String readStringFromResource(Context context, int resId) {
        try (InputStream rawResource = context.getResources().openRawResource(resId)) {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(rawResource));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) break;
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            return stringBuilder.toString();
        } catch (Throwable throwable) {
            BZLogUtil.e(TAG, throwable);
            return null;
        }
    }
}
