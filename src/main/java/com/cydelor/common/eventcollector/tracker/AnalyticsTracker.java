/*
 * Supplies ProviderTracker with a single Firebase provider, which is registered only if its own
 * init succeeds and then receives every later call.
 */
package com.cydelor.common.eventcollector.tracker;

import com.cydelor.common.eventcollector.provider.FirebaseStat;
import com.cydelor.common.eventcollector.provider.StatProvider;

/**
 * The primary tracker: Firebase Analytics.
 */
public class AnalyticsTracker extends ProviderTracker {

    @Override
    protected StatProvider[] createProviders() {
        return new StatProvider[]{new FirebaseStat()};
    }
}
