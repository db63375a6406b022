package com.cydelor.justshot.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void valuesComeFromTheDefaultsUntilAFetchIsActivated() {
        // MainApplication started it; there is no config server here, so the XML defaults answer
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        assertEquals("0", config.getString("home_splash_native_ad_switch_534", "1"));
        assertEquals("fallback", config.getString("no_such_key", "fallback"));
    }
}
