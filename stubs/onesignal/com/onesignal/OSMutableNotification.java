package com.onesignal;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

/** Stand-in for OneSignal's editable copy of a push (see OneSignal): the extender that styles it. */
public class OSMutableNotification extends OSNotification {

    private NotificationCompat.Extender extender;

    OSMutableNotification(String body, JSONObject additionalData) {
        super(body, additionalData);
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }

    public NotificationCompat.Extender getExtender() {
        return extender;
    }
}
