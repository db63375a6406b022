package com.cydelor.statistics;

import com.cydelor.base.AppContext;
import com.cydelor.common.eventcollector.EventCollector;

/**
 * Ad statistics sent to the event collector.
 */
public class AdStats {

    public static void reportAdShown() {
        EventCollector.onEvent(AppContext.get(), "ad_shown");
    }
}
