package com.cydelor.ad.server;

import java.util.List;

/**
 * One ad slot of the ad config: whether it is on, its quiet period between shows (seconds) and its
 * waterfall of channel units, tried in list order.
 */
public class AdItem {
    public int slotId;
    public boolean enable;
    public long showPeriod;
    public List<AdInfo> adInfoList;

    /**
     * One channel unit: unitNum shows are allowed per unitTime hours (0 means no limit), and a
     * house ad's data may be reused for cache seconds.
     */
    public static class AdInfo {
        public int channelId;
        public String advertiseKey;
        public int adTypeId;
        public int unitNum;
        public long unitTime;
        public long cache;
    }
}
