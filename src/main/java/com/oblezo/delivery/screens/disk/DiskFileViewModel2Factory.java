/*
 * Builds DiskFileViewModel2.Factory for dependency injection from four providers. create stores
 * them; get() resolves each one and hands the results to newInstance, which calls the constructor.
 * Because newInstance takes dependencies that are already resolved, code without providers can use
 * the same construction. Whether the disk interactor, token store, key-value store and share
 * repository are shared across factories follows the scopes of the providers.
 */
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
     * The three providers below follow the interactor in the same order that newInstance and the
     * constructor expect.
     */
    private final Provider<AuthTokenStore> authTokenStoreProvider;
    private final Provider<KeyValueStore> settingsProvider;
    private final Provider<ShareRepository> shareRepositoryProvider;

    /**
     * The constructor is private, so create is the only way to get this class. The providers stay
     * unresolved until get() runs.
     */
    private DiskFileViewModel2Factory(Provider<DiskInteractor> repositoryProvider,
                            Provider<AuthTokenStore> authTokenStoreProvider,
                            Provider<KeyValueStore> settingsProvider,
                            Provider<ShareRepository> shareRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.authTokenStoreProvider = authTokenStoreProvider;
        this.settingsProvider = settingsProvider;
        this.shareRepositoryProvider = shareRepositoryProvider;
    }

    public static DiskFileViewModel2Factory create(Provider<DiskInteractor> repositoryProvider,
                                         Provider<AuthTokenStore> authTokenStoreProvider,
                                         Provider<KeyValueStore> settingsProvider,
                                         Provider<ShareRepository> shareRepositoryProvider) {
        return new DiskFileViewModel2Factory(repositoryProvider, authTokenStoreProvider, settingsProvider, shareRepositoryProvider);
    }

    /**
     * Arguments reach the constructor by position: DiskInteractor, AuthTokenStore, KeyValueStore,
     * ShareRepository. Reordering them changes which dependency each slot receives.
     */
    public static DiskFileViewModel2.Factory newInstance(DiskInteractor repository,
                                                         AuthTokenStore authTokenStore,
                                                         KeyValueStore settings,
                                                         ShareRepository shareRepository) {
        return new DiskFileViewModel2.Factory(repository, authTokenStore, settings, shareRepository);
    }

    @Override
    public DiskFileViewModel2.Factory get() {
        // Each provider is asked once per call, in constructor order.
        return newInstance(repositoryProvider.get(), authTokenStoreProvider.get(), settingsProvider.get(), shareRepositoryProvider.get());
    }
}
