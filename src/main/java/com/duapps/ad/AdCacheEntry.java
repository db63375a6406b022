/*
 * Empty marker type for the per-placement entries that NativeAdCache stores and returns.
 */
package com.duapps.ad;

public interface AdCacheEntry {
}
