package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (not served here, and its service can't be reached). Only
 * what the app names: the handler OneSignal calls for each received push before it shows it.
 */
public final class OneSignal {

    private OneSignal() {
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }
}
