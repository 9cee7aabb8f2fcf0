package app.di;

import app.api.ShareTokenService;

import qr.g0_2;

import rn.d_2;
import rn.g_2;
import rn.h_2;

/**
 * Supplies ShareTokenService, created by NetworkModule.provideTeamsApi over the g0_2 instance from
 * clientProvider.
 */
public final class LocalSourceFactory implements d_2<ShareTokenService> {
    private final NetworkModule remoteModule;
    private final h_2<g0_2> clientProvider;

    private LocalSourceFactory(NetworkModule remoteModule, h_2<g0_2> clientProvider) {
        this.remoteModule = remoteModule;
        this.clientProvider = clientProvider;
    }

    @Override
    public ShareTokenService get() {
        // The g0_2 instance is fetched again on each call, so a new service is requested each
        // time.
        return provide(this.remoteModule, this.clientProvider.get());
    }

    public static LocalSourceFactory create(NetworkModule remoteModule, h_2<g0_2> clientProvider) {
        return new LocalSourceFactory(remoteModule, clientProvider);
    }

    public static ShareTokenService provide(NetworkModule remoteModule, g0_2 retrofit) {
        return g_2.d(remoteModule.provideTeamsApi(retrofit));
    }
}
