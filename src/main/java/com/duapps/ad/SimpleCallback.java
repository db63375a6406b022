/*
 * Two callbacks: one when preparation finishes, one on release.
 */
package com.duapps.ad;

/**
 * 提供两个必要的各种回调
 */
public interface SimpleCallback {
    void onPrepared();

    void onReleased();
}
