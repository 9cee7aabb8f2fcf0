package app.session;

import android.annotation.SuppressLint;

import androidx.arch.core.executor.ArchTaskExecutor;

public final class MainThreadCheck {
    @SuppressLint("RestrictedApi")
    public static final boolean isMainThread() {
        // True only on the thread ArchTaskExecutor reports as main.
        return ArchTaskExecutor.getInstance().isMainThread();
    }
}
