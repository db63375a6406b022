/*
 * Storage that keeps nothing: get always returns null and put discards its arguments.
 */
package com.danikula.videocache.c;

import com.danikula.videocache.SourceInfo;

/**
 * 不做任何缓存的实现
 */
public class NoSourceInfoStorage implements SourceInfoStorage {

    @Override
    public SourceInfo get(String key) {
        return null;
    }

    @Override
    public void put(String key, SourceInfo value) {
    }
}
