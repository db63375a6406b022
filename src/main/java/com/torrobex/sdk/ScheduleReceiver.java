/*
 * Responds to any broadcast it receives by calling SdkBootstrap.shutdown with the application
 * context; the intent is not read.
 */
package com.torrobex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScheduleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SdkBootstrap.shutdown(context.getApplicationContext());
    }
}
