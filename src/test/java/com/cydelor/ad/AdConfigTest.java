/*
 * Builds an AdConfig from an inline server reply and checks how slot state is read from it. Show
 * pacing is read and written through the application's stored state via SPUtil and CommonUtil.
 */
package com.cydelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydelor.ad.server.AdItem;
import com.cydelor.ad.utils.CommonUtil;
import com.cydelor.ad.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    /**
     * Show pacing of a slot: after a show its quiet period holds the next one back, and a unit
     * that reached its shows per period is over its limit; slots that are off or unknown read as off.
     */
    @Test
    public void showPeriodAndUnitLimitHoldAdsBack() {
        Application app = RuntimeEnvironment.getApplication();
        // SPUtil is initialised with the application before any pacing record below is saved or
        // read.
        SPUtil.checkMMKVInit(app);
        AdConfig config = new AdConfig("{\"code\":200,\"data\":["
                + "{\"slotId\":700,\"enable\":true,\"showPeriod\":30,\"adInfoList\":["
                + "{\"channelId\":14,\"advertiseKey\":\"h\",\"adTypeId\":1,\"unitNum\":2,\"unitTime\":1,\"cache\":0}]},"
                + "{\"slotId\":701,\"enable\":false,\"showPeriod\":0,\"adInfoList\":[]}]}", 2);

        // Slot 700 is enabled, 701 is listed but disabled, and 702 is not in the list at all; the
        // last two both read as off.
        assertFalse(config.isAdOff(700));
        assertTrue(config.isAdOff(701));
        assertTrue(config.isAdOff(702));
        // A reply whose code is 500 instead of 200 yields no id list.
        assertNull(new AdConfig("{\"code\":500,\"data\":[]}", 2).getAdIdList());

        assertTrue(config.isShowAdByConfig(app, 700));
        config.saveShowPeriod(app, 700);
        assertFalse(config.isShowAdByConfig(app, 700));
        long left = config.getShowAdTimeByConfig(app, 700);
        // With showPeriod 30 the wait right after saving is at most 30000 ms; the lower bound of
        // 25000 leaves five seconds for time spent between the save and the read.
        assertTrue(String.valueOf(left), left > 25_000 && left <= 30_000);

        AdItem.AdInfo unit = config.getAdInfo(700)[0];
        assertFalse(CommonUtil.isAdExceedTheLimit(app, 700, unit));
        CommonUtil.saveAdShowInfo(app, 700, unit);
        // unitNum is 2, so one recorded show stays within the limit and the second reaches it.
        assertFalse(CommonUtil.isAdExceedTheLimit(app, 700, unit));
        CommonUtil.saveAdShowInfo(app, 700, unit);
        assertTrue(CommonUtil.isAdExceedTheLimit(app, 700, unit));
        assertEquals("Native Lanrovo", AdConfig.getTypeString(14, 1));
    }
}
