package com.google.android.play.core.install.model;

/** Stand-in for Play in-app updates' InstallStatus (not served here); see AppUpdateManagerFactory. */
public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int PENDING = 1;
    public static final int DOWNLOADING = 2;
    public static final int INSTALLING = 3;
    public static final int INSTALLED = 4;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
