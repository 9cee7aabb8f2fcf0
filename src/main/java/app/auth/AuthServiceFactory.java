/*
 * Dagger factory for AuthServiceImpl: it keeps providers for the API client and Gson, and each
 * get() takes one value from each provider and hands them to newInstance, which constructs the
 * service.
 */
package app.auth;

import com.google.gson.Gson;



import dagger.internal.Factory;
import javax.inject.Provider;
public final class AuthServiceFactory implements Factory<AuthServiceImpl> {
    private final Provider<app.api.AuthService> authServiceProvider;
    private final Provider<Gson> gsonProvider;

    private AuthServiceFactory(Provider<app.api.AuthService> authServiceProvider, Provider<Gson> gsonProvider) {
        this.authServiceProvider = authServiceProvider;
        this.gsonProvider = gsonProvider;
    }

    public static AuthServiceFactory create(Provider<app.api.AuthService> authServiceProvider,
                                            Provider<Gson> gsonProvider) {
        return new AuthServiceFactory(authServiceProvider, gsonProvider);
    }

    public static AuthServiceImpl newInstance(app.api.AuthService api, Gson gson) {
        return new AuthServiceImpl(api, gson);
    }

    /**
     * Resolves both providers on every call and returns a new AuthServiceImpl, with nothing cached
     * in this factory.
     */
    @Override public AuthServiceImpl get() {
        return newInstance(authServiceProvider.get(), gsonProvider.get());
    }
}
