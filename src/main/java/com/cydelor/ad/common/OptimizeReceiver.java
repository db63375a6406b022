/*
 * Broadcast receiver that only logs the action of each intent it receives.
 */
package com.cydelor.ad.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydelor.ad.utils.DebugUtil;

public class OptimizeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugUtil.logV("receiver broadcast : %s", intent.getAction());
    }
}
