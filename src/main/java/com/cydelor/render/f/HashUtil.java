/*
 * Returns the lowercase hex MD5 of a string's default-charset bytes, 32 characters long. An empty
 * or null key, or any exception, yields a random 0 to 99999 as a decimal string instead.
 */
package com.cydelor.render.f;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Random;

public class HashUtil {
    public static String md5Hex(String key) {
        StringBuilder hex;
        Random rand = new Random(System.currentTimeMillis());
        if (TextUtils.isEmpty(key)) {
            return "" + rand.nextInt(100000);
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bt = md.digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bt) {
                // Byte 0x0A gives "a", so a leading "0" is added first to keep two digits.
                String stmp = Integer.toHexString(b & 255);
                if (stmp.length() == 1) {
                    hex = sb.append("0");
                } else {
                    hex = sb;
                }
                sb = hex.append(stmp);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "" + rand.nextInt(100000);
        }
    }
}
