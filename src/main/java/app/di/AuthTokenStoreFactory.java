/*
 * Dagger factory that resolves a KeyValueStore and then a Gson on each get(). It passes both with
 * AppModule to the static provide. provide throws NullPointerException if
 * AppModule.provideAuthTokenStore returns null.
 */
package app.di;

import com.google.gson.Gson;

import app.auth3.AuthTokenStore;
import app.prefs.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies AuthTokenStore.
 */
public final class AuthTokenStoreFactory implements Factory<AuthTokenStore> {
    private final AppModule appModule;
    private final Provider<KeyValueStore> keyValueStoreProvider;
    private final Provider<Gson> gsonProvider;

    private AuthTokenStoreFactory(AppModule appModule, Provider<KeyValueStore> keyValueStoreProvider, Provider<Gson> gsonProvider) {
        this.appModule = appModule;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public AuthTokenStore get() {
        // Nothing is cached here, so each call asks the module again; whether two calls share one
        // store depends on the providers and the module.
        return provide(this.appModule, this.keyValueStoreProvider.get(), this.gsonProvider.get());
    }

    /**
     * The only public entry point, since the constructor is private.
     */
    public static AuthTokenStoreFactory create(AppModule appModule, Provider<KeyValueStore> keyValueStoreProvider, Provider<Gson> gsonProvider) {
        return new AuthTokenStoreFactory(appModule, keyValueStoreProvider, gsonProvider);
    }

    /**
     * AppModule.provideAuthTokenStore builds the token store on top of the KeyValueStore, using Gson to
     * turn stored values to and from objects.
     */
    public static AuthTokenStore provide(AppModule appModule, KeyValueStore keyValueStore, Gson gson) {
        return Preconditions.checkNotNullFromProvides(appModule.provideAuthTokenStore(keyValueStore, gson));
    }
}
