package com.onesignal;

import org.json.JSONObject;

/** Stand-in for OneSignal's received push (see OneSignal): its text and its additional data. */
public class OSNotification {

    private final String body;
    private final JSONObject additionalData;

    public OSNotification(String body, JSONObject additionalData) {
        this.body = body;
        this.additionalData = additionalData;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(body, additionalData);
    }
}
