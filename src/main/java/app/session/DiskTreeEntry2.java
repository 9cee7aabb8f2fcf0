package app.session;

import android.annotation.SuppressLint;

import executor.AppExecutors;

public final class DiskTreeEntry2 {
    @SuppressLint("RestrictedApi")
    public static final boolean isAuthorized() {
        // True only on the thread AppExecutors reports as main; nothing about authorization is
        // checked.
        return AppExecutors.getInstance().isMainThread();
    }
}
