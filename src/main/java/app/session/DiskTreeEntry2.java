package app.session;

import android.annotation.SuppressLint;

import androidx.arch.core.executor.ArchTaskExecutor;

public final class DiskTreeEntry2 {
    @SuppressLint("RestrictedApi")
    public static final boolean isAuthorized() {
        // True only on the thread ArchTaskExecutor reports as main; nothing about authorization is
        // checked.
        return ArchTaskExecutor.getInstance().isMainThread();
    }
}
