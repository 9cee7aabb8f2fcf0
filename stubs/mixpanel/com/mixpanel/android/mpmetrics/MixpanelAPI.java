package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * Stand-in for the Mixpanel analytics SDK (not served here). It keeps the distinct id, the
 * identified user and the super properties in memory and writes tracked events to the process
 * log instead of sending them.
 */
public class MixpanelAPI {

    private static final String TAG = "Mixpanel";
    private static MixpanelAPI instance;

    private String distinctId = UUID.randomUUID().toString();
    private boolean identified;
    private final JSONObject superProperties = new JSONObject();
    private final People people = new People();

    public static synchronized MixpanelAPI getInstance(Context context, String token, boolean trackAutomaticEvents) {
        if (instance == null) {
            instance = new MixpanelAPI();
        }
        return instance;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void reset() {
        distinctId = UUID.randomUUID().toString();
        identified = false;
    }

    public void identify(String id) {
        distinctId = id;
        identified = true;
    }

    public People getPeople() {
        return people;
    }

    public void registerSuperProperties(JSONObject properties) {
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (org.json.JSONException e) {
            Log.w(TAG, e);
        }
    }

    public void track(String event) {
        track(event, new JSONObject());
    }

    public void track(String event, JSONObject properties) {
        Log.i(TAG, distinctId + " " + event + " " + properties + " " + superProperties);
    }

    /** The user profile part of the SDK: whether the current user has been identified. */
    public class People {
        public boolean isIdentified() {
            return identified;
        }
    }
}
