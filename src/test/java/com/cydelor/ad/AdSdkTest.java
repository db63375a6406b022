package com.cydelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydelor.ad.utils.AdConstant;
import com.cydelor.ad.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    /**
     * Start of the ad SDK: the bundled AdConfig.json serves until the server's list for a new api
     * code replaces it; switches come from the server too, the country code is asked for, and the
     * list is cached for the next start.
     */
    @Test
    public void initTakesAssetConfigThenServerListSwitchesAndCountry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdServerFiles.initSdk(app);

        assertTrue(AdSdk.getInstance().hasInited());
        // asset config: slot 534 is on there, the server turns it off
        assertTrue(AdSdk.getInstance().getADItemFromAssert(534).enable);
        assertTrue(AdSdk.getInstance().isAdOff(534));
        assertEquals(14, AdSdk.getInstance().getAdInfo(700)[0].channelId);
        assertNull(AdSdk.getInstance().getADItem(601));

        // switches: a pair the server lists as closed, one it lists open, one it does not list
        assertTrue(SwitchManager.isClose(13, 1));
        assertFalse(SwitchManager.isClose(1, 2));
        assertTrue(SwitchManager.isClose(21, 3));

        assertTrue(FileUtil.readStringFromFile(AdConstant.Cache.FILE_AD_CONFIG).contains("house-700"));

        String listRequest = null;
        boolean countryAsked = false;
        for (String r : AdServerFiles.server.requests()) {
            if (r.startsWith("/adApi/getAdList")) listRequest = r;
            countryAsked |= r.startsWith("/inetApi/getCountryCode?") && r.contains("ver=");
        }
        assertTrue(countryAsked);
        assertNotNull(listRequest);
        assertTrue(listRequest, listRequest.contains("apiCode=7"));
        assertTrue(listRequest, listRequest.contains("installTimestamp="));
    }
}
