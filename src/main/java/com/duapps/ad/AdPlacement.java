package com.duapps.ad;

import android.content.Context;

/**
 * The cache entry NativeAdCache keeps per placement id: the placement and the type and mark it
 * was first asked for.
 */
public class AdPlacement implements AdCacheEntry {
    private final Context context;
    private final int pid;
    private final int type;
    private final String uniqueMark;

    public AdPlacement(Context context, int pid, int type, String uniqueMark) {
        this.context = context;
        this.pid = pid;
        this.type = type;
        this.uniqueMark = uniqueMark;
    }
}
