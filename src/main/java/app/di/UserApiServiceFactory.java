package app.di;

import app.api.AuthService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
/**
 * Supplies AuthService, created by NetworkModule.provideUserApi over the Retrofit instance from
 * clientProvider.
 */
public final class UserApiServiceFactory implements Factory<AuthService> {
    private final NetworkModule remoteModule;
    private final Provider<Retrofit> clientProvider;

    private UserApiServiceFactory(NetworkModule networkModule, Provider<Retrofit> clientProvider) {
        this.remoteModule = networkModule;
        this.clientProvider = clientProvider;
    }

    @Override
    public AuthService get() {
        // The Retrofit instance is fetched again on each call, so a new service is requested each
        // time.
        return provide(this.remoteModule, this.clientProvider.get());
    }

    public static UserApiServiceFactory create(NetworkModule networkModule, Provider<Retrofit> clientProvider) {
        return new UserApiServiceFactory(networkModule, clientProvider);
    }

    public static AuthService provide(NetworkModule networkModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideUserApi(retrofit));
    }
}
