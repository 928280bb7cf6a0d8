/*
 * Stand-in (stubs/): a push message as the push host hands it over, read from a Bundle: "from" is
 * the sender, "notification.body" the notification text, every other string extra the data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;
import java.util.TreeMap;

public class RemoteMessage {
    static final String FROM = "from";
    static final String NOTIFICATION_BODY = "notification.body";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString(FROM);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new TreeMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!FROM.equals(key) && !NOTIFICATION_BODY.equals(key) && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        String body = bundle.getString(NOTIFICATION_BODY);
        return body != null ? new Notification(body) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
