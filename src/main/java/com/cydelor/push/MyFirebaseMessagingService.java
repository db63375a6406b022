/*
 * Handles messages delivered by Firebase Cloud Messaging. Only messages carrying a notification
 * payload are acted on. When discardPush is set, the message is recorded as a "push_discarded"
 * event and dropped. Otherwise, building a PushMessageNotification is posted to a Handler.
 */
package com.cydelor.push;

import android.os.Handler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.common.utils.Logger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static boolean discardPush = false;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the service, so the
     * posted work runs there rather than on the messaging callback thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Logger.logInfo("FireBaseMessage", " receive message from fcm");
        // Data-only messages (no notification payload) are logged and then ignored.
        if (remoteMessage.getNotification() != null) {
            if (discardPush) {
                EventCollector.onEvent(getApplicationContext(), "push_discarded");
                return;
            }
            Logger.logInfo("FirebaseMessaging", "onMessageReceived getNotification = " + remoteMessage.getData());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The instance is not kept; whatever it does runs inside its constructor.
                    new PushMessageNotification(getApplicationContext(), remoteMessage);
                }
            });
        }
    }
}
