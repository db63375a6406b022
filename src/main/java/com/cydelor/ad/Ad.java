package com.cydelor.ad;

/**
 * One ad unit; loadAd requests it and destroy releases it.
 */
public interface Ad {
    /**
     * Request ad.
     */
    void loadAd();

    /**
     * destroy
     */
    void destroy();
}
