/*
 * Rewrites image addresses on the listed resource hosts into resized variants by appending a
 * suffix of the form "_s<size>.<type>", and can test for or strip that suffix again.
 * getResizeBitmapUri picks the size step from a target width through getSize and the format
 * through getType, and appends only when checkUri confirms a listed host and no existing suffix.
 * isUriResized, checkUri and getOriginalBitmapUri all build their suffix set from SIZE and TYPE,
 * so they agree only while those arrays cover what getSize and getType can produce.
 */
package com.cydelor.ad.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * 根据 Uri 路径获取或者获取缩放大小后的图片 Uri
 */
public class BitmapServerUtil {
    /**
     * Allowed size steps; getSize returns only these values and checkSize repeats them, so a
     * change here must be made in all three places.
     */
    private static final int[] SIZE = {10, 20, 25, 50, 75, 100};

    private static final String[] TYPE = {"jpg", "png", "webp"};

    private static final String[] HOSTS = {"res-a.example", "res-b.example", "res-c.example"};

    /**
     * 未带尺寸后缀且属于图片服务器的 uri 才可转换
     */
    private static boolean checkUri(String uri) {
        // Any existing size suffix rules the address out, so an already resized address is never
        // suffixed a second time.
        for (int i = 0; i < SIZE.length; i++) {
            for (int j = 0; j < TYPE.length; j++) {
                if (uri.endsWith("_s" + SIZE[i] + "." + TYPE[j])) {
                    return false;
                }
            }
        }
        for (int k = 0; k < HOSTS.length; k++) {
            if (uri.contains(HOSTS[k])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取不带尺寸信息的最原始 uri
     *
     * @return 不带尺寸信息的 uri
     */
    public static String getOriginalBitmapUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        for (int i = 0; i < SIZE.length; i++) {
            for (int j = 0; j < TYPE.length; j++) {
                String imgSize = "_s" + SIZE[i] + "." + TYPE[j];
                if (uri.endsWith(imgSize)) {
                    // Only the first suffix found in SIZE/TYPE order is removed, giving the
                    // address as it was before resizing.
                    return uri.replace(imgSize, "");
                }
            }
        }
        return uri;
    }

    /**
     * 获取缩放后尺寸的 uri
     *
     * @return 指定尺寸的 Uri
     */
    public static String getResizeBitmapUri(Context context, String uri) {
        return getResizeBitmapUri(uri, CommonUtil.getScreenWidth(context));
    }

    private static String getType(String uri) {
        String type = null;
        // From SDK 18 up every address gets webp whatever its extension; below that, jpg maps to
        // webp, png stays png, and any other ending gives null, which makes getResizeBitmapUri
        // return the input unchanged.
        if (Build.VERSION.SDK_INT > 17 || uri.endsWith("jpg")) {
            type = "webp";
        } else if (uri.endsWith("png")) {
            type = "png";
        }
        return type;
    }

    /**
     * 该 uri 是否已带尺寸信息，返回 true 则表示已经被转换过了，不应再做转换，
     * 返回 false 则表示没有被转换过
     *
     * @param uri 原始 uri
     * @return 是否已被转换过
     */
    public static boolean isUriResized(String uri) {
        for (int i = 0; i < SIZE.length; i++) {
            for (int j = 0; j < TYPE.length; j++) {
                if (uri.endsWith("_s" + SIZE[i] + "." + TYPE[j])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取缩放后尺寸的 uri
     *
     * @param uri      根据 uri 获取对应的尺寸和格式的尺寸信息
     * @param maxWidth 最大宽度
     * @return 适合最大尺寸和格式的 uri
     */
    public static String getResizeBitmapUri(String uri, int maxWidth) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        String type = getType(uri);
        int size = BitmapServerUtil.getSize(maxWidth);
        if (!TextUtils.isEmpty(type) && checkSize(size) && checkUri(uri)) {
            // A width of 540 or more maps to 100, and an address already ending in the chosen type
            // is then kept as is; otherwise, for example, width 300 gives 50 and ".../a.jpg"
            // becomes ".../a.jpg_s50.webp".
            if (size == 100 && uri.endsWith(type)) {
                return uri;
            }
            return uri + "_s" + size + "." + type;
        }
        return uri;

    }

    private static boolean checkSize(int size) {
        return (size == 10 || size == 20 || size == 25 || size == 50 || size == 75 || size == 100);
    }

    private static int getSize(int width) {
        int size = 100;
        // Thresholds are inclusive: 72 gives 10, 73 gives 20, 360 gives 50, 400 gives 75, and
        // anything above 540 keeps the default 100.
        if (width <= 72) {
            size = 10;
        } else if (width <= 144) {
            size = 20;
        } else if (width <= 180) {
            size = 25;
        } else if (width <= 360) {
            size = 50;
        } else if (width <= 540) {
            size = 75;
        }
        return size;
    }
}
