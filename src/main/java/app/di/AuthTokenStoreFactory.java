package app.di;

import com.google.gson.Gson;

import app.auth3.AuthTokenStore;
import app.prefs.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies AuthTokenStore. Go by the field types: apiServiceProvider holds a KeyValueStore, not an
 * API service.
 */
public final class AuthTokenStoreFactory implements Factory<AuthTokenStore> {
    private final AppModule networkModule;
    private final Provider<KeyValueStore> apiServiceProvider;
    private final Provider<Gson> gsonProvider;

    private AuthTokenStoreFactory(AppModule networkModule, Provider<KeyValueStore> apiServiceProvider, Provider<Gson> gsonProvider) {
        this.networkModule = networkModule;
        this.apiServiceProvider = apiServiceProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public AuthTokenStore get() {
        return provide(this.networkModule, this.apiServiceProvider.get(), this.gsonProvider.get());
    }

    public static AuthTokenStoreFactory create(AppModule networkModule, Provider<KeyValueStore> apiService, Provider<Gson> gsonService) {
        return new AuthTokenStoreFactory(networkModule, apiService, gsonService);
    }

    /**
     * AppModule.provideAuthTokenStore builds the token store on top of the KeyValueStore, using Gson to
     * turn stored values to and from objects.
     */
    public static AuthTokenStore provide(AppModule networkModule, KeyValueStore apiService, Gson gsonService) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideAuthTokenStore(apiService, gsonService));
    }
}
