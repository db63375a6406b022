/*
 * Computes the lowercase hexadecimal MD5 digest of a string, or returns null if hashing fails.
 */
package com.my.tracker.utils;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String string) {
        String result = null;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // under another charset.
            digest.update(string.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02X", b));
            }
            // Each of the 16 digest bytes gives two hex digits, so the result is 32 characters.
            result = sb.toString().toLowerCase();
        } catch (Exception e) {
        }
        return result;
    }

}
