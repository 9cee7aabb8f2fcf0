package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppMetrica analytics SDK (not served here). Activation and activity tracking
 * are recorded in the process log; nothing is sent.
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

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "activity tracking " + (config != null ? "on" : "off (not activated)"));
    }
}
