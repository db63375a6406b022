/*
 * Checks that WXEntryActivity finishes itself during setup when started with a success error code
 * and a one-character transaction extra.
 */
package com.cydelor.justshot.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatAnswerClosesTheCallbackScreenEvenWithAShortTransaction() {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("wx_errcode", 0).putExtra("wx_transaction", "i");
        // setup() runs create, start and resume, so finishing at any point in that sequence
        // satisfies the assertion.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(activity.isFinishing());
    }
}
