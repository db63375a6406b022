package com.cydelor.telemetry;

import com.cydelor.base.AppContext;
import com.cydelor.common.eventcollector.EventCollector;

import java.util.Collections;

/**
 * Display events of ad formats, sent to the event collector with the placement that showed them.
 */
public class TelemetryWrapper {

    public static void interstitialAdDisplay(String placement) {
        EventCollector.onEventWithParams(AppContext.get(), "interstitial_ad_display",
                Collections.singletonMap("placement", placement));
    }
}
