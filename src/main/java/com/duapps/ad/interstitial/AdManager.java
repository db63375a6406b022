/*
 * Keeps at most one loaded ad per placement id in a process-wide map. putAd replaces an earlier ad
 * of the same id, getAd returns null when none is stored, and every access is synchronized on the
 * one instance.
 */
package com.duapps.ad.interstitial;

import android.util.SparseArray;

import com.duapps.ad.entity.ad.AdData;

/**
 * Hands the loaded ad from an InterstitialAd to its screen, by placement id.
 */
public class AdManager {
    private static AdManager instance;
    private final SparseArray<AdData> ads = new SparseArray<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public synchronized void putAd(int pid, AdData ad) {
        ads.put(pid, ad);
    }

    public synchronized AdData getAd(int pid) {
        return ads.get(pid);
    }

    public synchronized void clear() {
        ads.clear();
    }
}
