/*
 * Process-wide cache holding one AdCacheEntry per placement id. getInstance creates it lazily
 * under a class lock and keeps only the application context, so the singleton does not hold on to
 * an activity.
 */
package com.duapps.ad;

import android.content.Context;
import android.util.SparseArray;

public class NativeAdCache {
    private static NativeAdCache instance;

    private SparseArray<AdCacheEntry> adCache;
    private Context appContext;

    private NativeAdCache(Context context) {
        adCache = new SparseArray<AdCacheEntry>();
        appContext = context;
    }

    public static NativeAdCache getInstance(Context context) {
        synchronized (NativeAdCache.class) {
            if (instance == null) {
                instance = new NativeAdCache(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Returns the stored entry for pid, or builds an AdPlacement and stores it under a lock on the
     * map; type and uniqueMark are used only on that first call, and later calls with the same pid
     * return the first entry unchanged.
     */
    public AdCacheEntry getAd(int pid, int type, String uniqueMark) {
        AdCacheEntry entry = null;
        synchronized (adCache) {
            if (adCache.indexOfKey(pid) >= 0) {
                entry = adCache.get(pid);
            } else {
                entry = new AdPlacement(appContext, pid, type, uniqueMark);
                adCache.put(pid, entry);
            }

        }
        return entry;
    }

}
