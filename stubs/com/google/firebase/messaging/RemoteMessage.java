// Stands in for Firebase Cloud Messaging's RemoteMessage: a push as delivered to the app. Built from
// the extras of a com.google.firebase.MESSAGING_EVENT intent: "gcm.notification.title" and
// "gcm.notification.body" make the notification part, every other string extra is data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        String title = null, body = null;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!(value instanceof String)) continue;
            if (key.equals("gcm.notification.title")) title = (String) value;
            else if (key.equals("gcm.notification.body")) body = (String) value;
            else data.put(key, (String) value);
        }
        if (title != null || body != null) {
            notification = new Notification(title, body);
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
