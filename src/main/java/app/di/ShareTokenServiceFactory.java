package app.di;

import app.api.ShareTokenService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
/**
 * Supplies ShareTokenService, created by NetworkModule.provideTeamsApi over the Retrofit instance from
 * clientProvider.
 */
public final class ShareTokenServiceFactory implements Factory<ShareTokenService> {
    private final NetworkModule remoteModule;
    private final Provider<Retrofit> clientProvider;

    private ShareTokenServiceFactory(NetworkModule remoteModule, Provider<Retrofit> clientProvider) {
        this.remoteModule = remoteModule;
        this.clientProvider = clientProvider;
    }

    @Override
    public ShareTokenService get() {
        // The Retrofit instance is fetched again on each call, so a new service is requested each
        // time.
        return provide(this.remoteModule, this.clientProvider.get());
    }

    public static ShareTokenServiceFactory create(NetworkModule remoteModule, Provider<Retrofit> clientProvider) {
        return new ShareTokenServiceFactory(remoteModule, clientProvider);
    }

    public static ShareTokenService provide(NetworkModule remoteModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(remoteModule.provideTeamsApi(retrofit));
    }
}
