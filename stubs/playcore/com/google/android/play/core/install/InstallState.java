package com.google.android.play.core.install;

/** Stand-in for Play in-app updates' InstallState (not served here); see AppUpdateManagerFactory. */
public final class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
