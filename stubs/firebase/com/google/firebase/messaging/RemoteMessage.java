package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (see FirebaseMessagingService), read from
 * the extras FCM puts on its intent: the notification part under "gcm.notification.title",
 * "gcm.notification.body" and "gcm.notification.click_action", the data part as every other
 * string extra.
 */
public class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Only keys under gcm.notification. and google. are left out of the data here;
            // Firebase's getData also drops every other gcm. key and from, message_type and
            // collapse_key, which land in this map.
            if (!key.startsWith(NOTIFICATION_PREFIX) && !key.startsWith("google.") && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        String title = extras.getString(NOTIFICATION_PREFIX + "title");
        String body = extras.getString(NOTIFICATION_PREFIX + "body");
        String clickAction = extras.getString(NOTIFICATION_PREFIX + "click_action");
        notification = title == null && body == null && clickAction == null
                ? null : new Notification(title, body, clickAction);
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
        private final String clickAction;

        Notification(String title, String body, String clickAction) {
            this.title = title;
            this.body = body;
            this.clickAction = clickAction;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
