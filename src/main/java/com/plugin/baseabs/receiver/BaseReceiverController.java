/*
 * Wraps an anonymous broadcast receiver, created in the constructor and exposed through the
 * receiver field for callers to register, which hands every broadcast to the subclass's
 * handleReceive.
 */
package com.plugin.baseabs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class BaseReceiverController {
    public Context context;
    public BroadcastReceiver receiver;

    protected BroadcastReceiver.PendingResult pendingResult;

    public BaseReceiverController(Context context) {
        this.context = context;

        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // goAsync is followed by a synchronous handleReceive and then finish, so
                    // subclass work must complete before handleReceive returns; the stored
                    // pendingResult is already finished afterwards.
                    pendingResult = goAsync();
                    handleReceive(context, intent);
                    pendingResult.finish();
                    Log.d("BaseReceiverController", "----broadcast finish---- ");
                }

                @Override
                public IBinder peekService(Context myContext, Intent service) {
                    return super.peekService(myContext, service);
                }

            };
        }
    }

    public abstract void handleReceive(Context context, Intent intent);
}
