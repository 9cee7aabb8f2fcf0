package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppMetrica analytics SDK (not served here). Activation, activity tracking and
 * the user profile are recorded in the process log; nothing is sent.
 */
public final class AppMetrica {

    private static final String TAG = "AppMetrica";
    private static volatile AppMetricaConfig config;

    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig appMetricaConfig) {
        config = appMetricaConfig;
        Log.i(TAG, "activated for " + context.getPackageName());
    }

    public static void setUserProfileID(String userProfileId) {
        Log.i(TAG, "user profile id " + userProfileId);
    }

    public static void reportUserProfile(io.appmetrica.analytics.profile.UserProfile profile) {
        Log.i(TAG, "user profile " + profile.getAttributes());
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "activity tracking " + (config != null ? "on" : "off (not activated)"));
    }
}
