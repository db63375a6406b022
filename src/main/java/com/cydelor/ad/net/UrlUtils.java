package com.cydelor.ad.net;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Maps a remote image URL to its file in the image cache.
 */
public class UrlUtils {

    /**
     * The "file://" URL of the cached copy when there is one, else the URL itself. An empty URL is
     * returned as it is.
     */
    public static String getLocalUrl(String url, String cacheDir) {
        if (url == null || url.isEmpty() || url.startsWith("file://")) {
            return url;
        }
        File file = cacheFile(url, cacheDir);
        return file.exists() ? "file://" + file.getAbsolutePath() : url;
    }

    static File cacheFile(String url, String cacheDir) {
        return new File(cacheDir, md5(url));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
