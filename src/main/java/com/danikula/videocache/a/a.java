package com.danikula.videocache.a;

import java.io.File;

/**
 * 文件回调接口。
 */
public interface a {
    /**
     * 通知一个文件
     *
     * @param file 文件
     */
    void a(File file);
}
