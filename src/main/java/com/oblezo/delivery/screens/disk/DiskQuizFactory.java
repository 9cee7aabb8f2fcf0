package com.oblezo.delivery.screens.disk;

import data.DiskInteractor;
import app.content.ShareRepository;
import app.auth3.AuthTokenStore;
import app.prefs.KeyValueStore;

import di.DaggerFactory;
import di.DaggerProvider;

/**
 * Supplies DiskFileViewModel2.Factory from four dependencies. A new factory is made on every
 * get().
 */
public final class DiskQuizFactory implements DaggerFactory<DiskFileViewModel2.Factory> {
    private final DaggerProvider<DiskInteractor> repositoryProvider;

    /**
     * Field and parameter names here do not match their types, so go by the types when rewiring.
     */
    private final DaggerProvider<AuthTokenStore> analyticsProvider;
    private final DaggerProvider<KeyValueStore> settingsProvider;
    private final DaggerProvider<ShareRepository> userProvider;

    private DiskQuizFactory(DaggerProvider<DiskInteractor> repositoryProvider,
                            DaggerProvider<AuthTokenStore> analyticsProvider,
                            DaggerProvider<KeyValueStore> settingsProvider,
                            DaggerProvider<ShareRepository> userProvider) {
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.settingsProvider = settingsProvider;
        this.userProvider = userProvider;
    }

    public static DiskQuizFactory create(DaggerProvider<DiskInteractor> repositoryProvider,
                                         DaggerProvider<AuthTokenStore> analyticsProvider,
                                         DaggerProvider<KeyValueStore> settingsProvider,
                                         DaggerProvider<ShareRepository> userProvider) {
        return new DiskQuizFactory(repositoryProvider, analyticsProvider, settingsProvider, userProvider);
    }

    /**
     * Arguments reach the constructor by position: DiskInteractor, AuthTokenStore, KeyValueStore,
     * ShareRepository. Reordering them changes which dependency each slot receives.
     */
    public static DiskFileViewModel2.Factory newInstance(DiskInteractor repository,
                                                         AuthTokenStore analyticsProvider,
                                                         KeyValueStore settingsProvider,
                                                         ShareRepository userProvider) {
        return new DiskFileViewModel2.Factory(repository, analyticsProvider, settingsProvider, userProvider);
    }

    @Override
    public DiskFileViewModel2.Factory get() {
        // Each provider is asked once per call, in constructor order.
        return newInstance(repositoryProvider.get(), analyticsProvider.get(), settingsProvider.get(), userProvider.get());
    }
}
