package com.google.android.play.core.install.model;

/** Stand-in for Play in-app updates' UpdateAvailability (not served here); see AppUpdateManagerFactory. */
public final class UpdateAvailability {
    public static final int UNKNOWN = 0;
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private UpdateAvailability() {
    }
}
