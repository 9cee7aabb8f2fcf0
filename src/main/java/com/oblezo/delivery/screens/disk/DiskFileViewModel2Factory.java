package com.oblezo.delivery.screens.disk;

import dagger.internal.Factory;
import javax.inject.Provider;

import interactors.DiskInteractor;
import app.content.ShareRepository;
import app.auth3.AuthTokenStore;
import app.prefs.KeyValueStore;


/**
 * Supplies DiskFileViewModel2.Factory from four dependencies. A new factory is made on every
 * get().
 */
public final class DiskFileViewModel2Factory implements Factory<DiskFileViewModel2.Factory> {
    private final Provider<DiskInteractor> repositoryProvider;

    /**
     * Field and parameter names here do not match their types, so go by the types when rewiring.
     */
    private final Provider<AuthTokenStore> analyticsProvider;
    private final Provider<KeyValueStore> settingsProvider;
    private final Provider<ShareRepository> userProvider;

    private DiskFileViewModel2Factory(Provider<DiskInteractor> repositoryProvider,
                            Provider<AuthTokenStore> analyticsProvider,
                            Provider<KeyValueStore> settingsProvider,
                            Provider<ShareRepository> userProvider) {
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.settingsProvider = settingsProvider;
        this.userProvider = userProvider;
    }

    public static DiskFileViewModel2Factory create(Provider<DiskInteractor> repositoryProvider,
                                         Provider<AuthTokenStore> analyticsProvider,
                                         Provider<KeyValueStore> settingsProvider,
                                         Provider<ShareRepository> userProvider) {
        return new DiskFileViewModel2Factory(repositoryProvider, analyticsProvider, settingsProvider, userProvider);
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
