package com.cydelor.ad;

import android.content.Context;

import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.server.SimpleAdInfo;
import com.cydelor.ad.utils.CommonUtil;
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

    /** Why the slot may not load now (switched off, or outside its show period), or null. */
    protected static AdError slotBlocked(Context context, int slotId) {
        if (AdSdk.getInstance().isAdOff(slotId)) {
            return AdError.UNKNOWN_TYPE_OR_OFF;
        }
        AdConfig config = AdSdk.getInstance().getmAdConfig();
        if (config != null && !config.isShowAdByConfig(context, slotId)) {
            return AdError.ON_SHOW_PERIOD_WRONG;
        }
        return null;
    }

    /** Counts a show towards the unit's limit and the slot's show period. */
    protected static void recordShow(Context context, int slotId, AdItem.AdInfo info) {
        CommonUtil.saveAdShowInfo(context, slotId, info);
        AdConfig config = AdSdk.getInstance().getmAdConfig();
        if (config != null) {
            config.saveShowPeriod(context, slotId);
        }
    }

    /** A unit is skipped when its channel is switched off, its SDK is not ready, or it reached its show limit. */
    protected static boolean unitSkipped(Context context, int slotId, AdItem.AdInfo info) {
        return SwitchManager.isClose(info.channelId, info.adTypeId)
                || AdSdk.getInstance().hasChannelNoReady(info.channelId)
                || CommonUtil.isAdExceedTheLimit(context, slotId, info);
    }

    protected abstract void loadAdImpl();

    @Override
    public void loadAd() {
        AdSdk.getInstance().executorService().execute(this::loadAdWhenReady);
    }
}
