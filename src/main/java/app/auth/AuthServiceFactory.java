package app.auth;

import com.google.gson.Gson;

import api.AuthApi;

import rn.d_2;
import rn.h_2;

/**
 * Builds a new AuthServiceImpl on every get(); both providers are read at that moment, not when
 * the factory is created.
 */
public final class AuthServiceFactory implements d_2<AuthServiceImpl> {
    private final h_2<AuthApi> authServiceProvider;
    private final h_2<Gson> gsonProvider;

    private AuthServiceFactory(h_2<AuthApi> authServiceProvider, h_2<Gson> gsonProvider) {
        this.authServiceProvider = authServiceProvider;
        this.gsonProvider = gsonProvider;
    }

    public static AuthServiceFactory create(h_2<AuthApi> authServiceProvider,
                                            h_2<Gson> gsonProvider) {
        return new AuthServiceFactory(authServiceProvider, gsonProvider);
    }

    /**
     * Static entry for callers that already hold both dependencies and skip the providers.
     */
    public static AuthServiceImpl newInstance(AuthApi api, Gson gson) {
        return new AuthServiceImpl(api, gson);
    }

    @Override public AuthServiceImpl get() {
        return newInstance(authServiceProvider.get(), gsonProvider.get());
    }
}
