package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play in-app updates (Play Core app-update, not served here; the store can't be
 * had). One store for the process: it reports no update unless a test offers one
 * (offerUpdate); a started flexible flow downloads when the test says so (finishDownload), which
 * tells the registered listeners DOWNLOADED; completeUpdate installs it. Only the members the app
 * calls, plus those test hooks.
 */
public final class AppUpdateManagerFactory {

    private static final Store STORE = new Store();

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return STORE;
    }

    /** Test hook: the store has a newer version (true) or none (false). */
    public static void offerUpdate(boolean available) {
        STORE.reset(available);
    }

    /** Test hook: the started flow's download ends. */
    public static void finishDownload() {
        STORE.downloaded();
    }

    /** Whether the app started the update flow, and whether it asked to install the download. */
    public static boolean flowStarted() {
        return STORE.flowStarted;
    }

    public static boolean installed() {
        return STORE.installStatus == InstallStatus.INSTALLED;
    }

    private static final class Store implements AppUpdateManager {
        private boolean available;
        private boolean flowStarted;
        private int installStatus = InstallStatus.UNKNOWN;
        private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

        synchronized void reset(boolean available) {
            this.available = available;
            flowStarted = false;
            installStatus = InstallStatus.UNKNOWN;
            listeners.clear();
        }

        void downloaded() {
            List<InstallStateUpdatedListener> current;
            synchronized (this) {
                if (!flowStarted) return;
                installStatus = InstallStatus.DOWNLOADED;
                current = new ArrayList<>(listeners);
            }
            for (InstallStateUpdatedListener l : current) l.onStateUpdate(new InstallState(InstallStatus.DOWNLOADED));
        }

        @Override
        public synchronized Task<AppUpdateInfo> getAppUpdateInfo() {
            return Task.forResult(new AppUpdateInfo(
                    available ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE,
                    installStatus));
        }

        @Override
        public synchronized void registerListener(InstallStateUpdatedListener listener) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }

        @Override
        public synchronized void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public synchronized Task<Void> completeUpdate() {
            if (installStatus != InstallStatus.DOWNLOADED) {
                return Task.forException(new IllegalStateException("No downloaded update"));
            }
            installStatus = InstallStatus.INSTALLED;
            available = false;
            return Task.forResult(null);
        }

        @Override
        public synchronized boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                Activity activity, int requestCode) {
            if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return false;
            flowStarted = true;
            installStatus = InstallStatus.DOWNLOADING;
            return true;
        }
    }
}
