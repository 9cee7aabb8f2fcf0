/*
 * Writes dependencies into a SkillcupApp's protected fields, one static setter per field, using
 * package access to reach them.
 */
package com.oblezo.delivery.app;

import app.analytics.SessionCallbacks;
import org.greenrobot.eventbus.EventBus;
import app.ui.controls.PendingWorkerFactory;
import app.ui.controls.SkillCupWorkManager;
import app.content.ForwardingDataSource;
import app.content.SyncSources;
import error.ErrorHandler;
import app.prefs.KeyValueStore;
import app.reports.sync.ReportsInteractor;

/**
 * The setters do no checks, so a null argument leaves the field null, and SkillcupApp's start
 * methods and getWorkManagerConfiguration then fail when they read it.
 */
public final class SkillcupAppInjector {
    public static void setSessionCallbacks(SkillcupApp instance, SessionCallbacks sessionCallbacks) {
        instance.sessionCallbacks = sessionCallbacks;
    }

    public static void setEventBus(SkillcupApp instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setDataSource(SkillcupApp instance, ForwardingDataSource dataSource) {
        instance.dataSource = dataSource;
    }

    public static void setErrorHandler(SkillcupApp instance, ErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setKeyValueStore(SkillcupApp instance, KeyValueStore keyValueStore) {
        instance.keyValueStore = keyValueStore;
    }

    public static void setSyncSources(SkillcupApp instance, SyncSources syncSources) {
        instance.syncSources = syncSources;
    }

    public static void setReportsInteractor(SkillcupApp instance, ReportsInteractor reportsInteractor) {
        instance.reportsInteractor = reportsInteractor;
    }

    public static void setSkillCupWorkManager(SkillcupApp instance, SkillCupWorkManager workManager) {
        instance.skillCupWorkManager = workManager;
    }

    /**
     * getWorkManagerConfiguration reads this field, so it must be set before WorkManager asks for
     * its configuration.
     */
    public static void setPendingWorkerFactory(SkillcupApp instance, PendingWorkerFactory pendingWorkerFactory) {
        instance.pendingWorkerFactory = pendingWorkerFactory;
    }
}
