package com.cydelor.ad;

import com.cydelor.ad.server.SimpleAdInfo;
import com.cydelor.common.utils.DensityUtils;

public abstract class BaseAd implements Ad {

    /**
     * Runs on the SDK executor so waiting for SDK init does not hold the caller; loadAdImpl is
     * then posted to the main thread.
     */
    private void loadAdWhenReady() {
        if (!AdSdk.getInstance().hasInited()) {
            AdSdk.getInstance().await();
        }
        DensityUtils.runOnMainThread(this::loadAdImpl);
    }

    public abstract SimpleAdInfo getAdInfo();

    protected abstract void loadAdImpl();

    @Override
    public void loadAd() {
        AdSdk.getInstance().executorService().execute(this::loadAdWhenReady);
    }
}
