package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;

/** Stand-in for Play in-app updates' AppUpdateInfo (not served here); see AppUpdateManagerFactory. */
public final class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** The stand-in store offers its updates as flexible ones only. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return appUpdateType == AppUpdateType.FLEXIBLE;
    }
}
