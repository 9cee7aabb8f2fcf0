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
public final class ApiClientFactory implements d_2<AuthTokenStore> {
    private final AppModule networkModule;
    private final h_2<KeyValueStore> apiServiceProvider;
    private final h_2<Gson> gsonProvider;

    private ApiClientFactory(AppModule networkModule, h_2<KeyValueStore> apiServiceProvider, h_2<Gson> gsonProvider) {
        this.networkModule = networkModule;
        this.apiServiceProvider = apiServiceProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public AuthTokenStore get() {
        return provide(this.networkModule, this.apiServiceProvider.get(), this.gsonProvider.get());
    }

    public static ApiClientFactory create(AppModule networkModule, h_2<KeyValueStore> apiService, h_2<Gson> gsonService) {
        return new ApiClientFactory(networkModule, apiService, gsonService);
    }

    /**
     * AppModule.provideGsonStore builds the token store on top of the KeyValueStore, using Gson to
     * turn stored values to and from objects.
     */
    public static AuthTokenStore provide(AppModule networkModule, KeyValueStore apiService, Gson gsonService) {
        return g_2.d(networkModule.provideGsonStore(apiService, gsonService));
    }
}
