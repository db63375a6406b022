package com.danikula.videocache.c;

import android.content.Context;

/**
 * 用于快速创建缓存对象实例。
 */
public class SourceInfoStorageFactory {

    /**
     * 创建一个不做任何缓存的实例。
     *
     * @return 一个创建好的缓存对象
     */
    public static SourceInfoStorage newEmptySourceInfoStorage() {
        // A new instance is created on every call.
        return new NoSourceInfoStorage();
    }

    /**
     * 创建一个基于Context的缓存实例。
     *
     * @param context Context对象
     * @return 一个创建好的缓存对象
     */
    public static SourceInfoStorage newSourceInfoStorage(Context context) {
        // A new instance is created on every call.
        return new a(context);
    }
}
