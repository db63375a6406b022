/*
 * Supplies ProviderTracker with the Facebook, Flurry and Umeng providers. Each is registered only
 * if its own init returns true, and the registered ones receive calls in that order.
 */
package com.cydelor.common.eventcollector.tracker;

import com.cydelor.common.eventcollector.provider.FacebookStat;
import com.cydelor.common.eventcollector.provider.FlurryStat;
import com.cydelor.common.eventcollector.provider.StatProvider;
import com.cydelor.common.eventcollector.provider.UmengStat;

/**
 * The third-party SDK tracker: Facebook, Flurry and Umeng.
 */
public class SdkTracker extends ProviderTracker {

    @Override
    protected StatProvider[] createProviders() {
        return new StatProvider[]{new FacebookStat(), new FlurryStat(), new UmengStat()};
    }
}
