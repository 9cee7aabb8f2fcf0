/*
 * Dagger factory that builds a PushTokenDataSource from an ApiService and an AuthTokenStore.
 * create keeps the two providers. get resolves the ApiService first and the AuthTokenStore second,
 * then passes both to newInstance, which calls the PushTokenDataSource constructor directly.
 */
package app.di2;

import app.api.ApiService;
import app.auth3.AuthTokenStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PushTokenDataSource on every get(); nothing is cached.
 */
public final class PushTokenDataSourceFactory implements Factory<PushTokenDataSource> {

    private final Provider<app.api.ApiService> apiServiceProvider;
    private final Provider<AuthTokenStore> tokenStoreProvider;

    private PushTokenDataSourceFactory(final Provider<app.api.ApiService> apiServiceProvider, final Provider<AuthTokenStore> tokenStoreProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.tokenStoreProvider = tokenStoreProvider;
    }

    public static PushTokenDataSourceFactory create(final Provider<app.api.ApiService> apiServiceProvider, final Provider<AuthTokenStore> tokenStoreProvider) {
        return new PushTokenDataSourceFactory(apiServiceProvider, tokenStoreProvider);
    }

    /**
     * Unlike the module-backed factories, no null check wraps the result, because a constructor
     * call cannot return null; a caller holding both dependencies can use it without providers.
     */
    public static PushTokenDataSource newInstance(final ApiService apiService, final AuthTokenStore tokenStore) {
        return new PushTokenDataSource(apiService, tokenStore);
    }

    @Override
    public PushTokenDataSource get() {
        // Providers are resolved on each call, not at construction.
        return newInstance(apiServiceProvider.get(), tokenStoreProvider.get());
    }

}
