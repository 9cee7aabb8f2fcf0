package app.di2;

import app.api.ApiService;
import app.auth3.AuthTokenStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PushTokenDataSource on every get(); nothing is cached.
 */
public final class PushTokenDataSourceFactory implements Factory<PushTokenDataSource> {

    private final Provider<app.api.ApiService> repositoryProvider;
    private final Provider<AuthTokenStore> settingsProvider;

    private PushTokenDataSourceFactory(final Provider<app.api.ApiService> repositoryProvider, final Provider<AuthTokenStore> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PushTokenDataSourceFactory create(final Provider<app.api.ApiService> repositoryProvider, final Provider<AuthTokenStore> settingsProvider) {
        return new PushTokenDataSourceFactory(repositoryProvider, settingsProvider);
    }

    public static PushTokenDataSource newInstance(final ApiService repository, final AuthTokenStore settings) {
        return new PushTokenDataSource(repository, settings);
    }

    @Override
    public PushTokenDataSource get() {
        // Providers are resolved on each call, not at construction.
        return newInstance(repositoryProvider.get(), settingsProvider.get());
    }

}
