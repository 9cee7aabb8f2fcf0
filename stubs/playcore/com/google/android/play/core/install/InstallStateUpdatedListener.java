package com.google.android.play.core.install;

/** Stand-in for Play in-app updates' InstallStateUpdatedListener (not served here); see AppUpdateManagerFactory. */
public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
