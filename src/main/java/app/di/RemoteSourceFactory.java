package app.di;

import app.api.AuthService;

import qr.g0_2;

import rn.d_2;
import rn.g_2;
import rn.h_2;

/**
 * Supplies AuthService, created by NetworkModule.provideUserApi over the g0_2 instance from
 * clientProvider.
 */
public final class RemoteSourceFactory implements d_2<AuthService> {
    private final NetworkModule remoteModule;
    private final h_2<g0_2> clientProvider;

    private RemoteSourceFactory(NetworkModule networkModule, h_2<g0_2> clientProvider) {
        this.remoteModule = networkModule;
        this.clientProvider = clientProvider;
    }

    @Override
    public AuthService get() {
        // The g0_2 instance is fetched again on each call, so a new service is requested each
        // time.
        return provide(this.remoteModule, this.clientProvider.get());
    }

    public static RemoteSourceFactory create(NetworkModule networkModule, h_2<g0_2> clientProvider) {
        return new RemoteSourceFactory(networkModule, clientProvider);
    }

    public static AuthService provide(NetworkModule networkModule, g0_2 retrofit) {
        return g_2.d(networkModule.provideUserApi(retrofit));
    }
}
