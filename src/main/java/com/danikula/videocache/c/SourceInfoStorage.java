package com.danikula.videocache.c;

import com.danikula.videocache.SourceInfo;

/**
 * 表示用于存放条目的缓存
 */
public interface SourceInfoStorage {

    /**
     * 根据缓存的key来获取缓存的条目信息。
     *
     * @param key 用来作为缓存key的字符串
     * @return 如果缓存的话，返回真实的缓存条目，否则返回null
     */
    SourceInfo get(String key);

    /**
     * 采用key-value键值对的方式缓存。
     *
     * @param key   用于作为key的字符串
     * @param value 需要缓存的value
     */
    void put(String key, SourceInfo value);
}
