package app.di2;

import app.api.ApiService;
import app.auth3.AuthTokenStore;

import rn.d_2;
import rn.h_2;

/**
 * Builds a new PushTokenDataSource on every get(); nothing is cached.
 */
public final class DuelFactory implements d_2<PushTokenDataSource> {

    private final h_2<app.api.ApiService> repositoryProvider;
    private final h_2<AuthTokenStore> settingsProvider;

    private DuelFactory(final h_2<app.api.ApiService> repositoryProvider, final h_2<AuthTokenStore> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    public static DuelFactory create(final h_2<app.api.ApiService> repositoryProvider, final h_2<AuthTokenStore> settingsProvider) {
        return new DuelFactory(repositoryProvider, settingsProvider);
    }

    /**
     * ApiService here resolves to the imported app.api type, not app.di2.ApiService, because the
     * single-type import shadows the same-package name.
     */
    public static PushTokenDataSource newInstance(final ApiService repository, final AuthTokenStore settings) {
        return new PushTokenDataSource(repository, settings);
    }

    @Override
    public PushTokenDataSource get() {
        // Providers are resolved on each call, not at construction.
        return newInstance(repositoryProvider.get(), settingsProvider.get());
    }

}
