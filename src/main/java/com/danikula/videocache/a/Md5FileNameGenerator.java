/*
 * Generates a cache file name by taking the MD5 of the URL and appending the URL's extension when
 * one is found.
 */
package com.danikula.videocache.a;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;

/**
 * 根据提供的URL生成文件名，并保留URL中的扩展名。
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    /**
     * 提取URL中的扩展名。
     *
     * @param url 原始URL
     * @return 提取得到的扩展名
     */
    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + 4 > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }
}
