package app.di;

import app.api.ApiService;
import app.auth3.AuthTokenStore;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.SessionRepository;

public final class AuthRepositoryFactory implements Factory<SessionRepository> {
  private final RepositoryModule module;

  private final Provider<ApiService> configProvider;

  private final Provider<AuthTokenStore> storeProvider;

  private final Provider<Gson> gsonProvider;

  private AuthRepositoryFactory(RepositoryModule module, Provider<ApiService> configProvider,
      Provider<AuthTokenStore> storeProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SessionRepository get() {
    // Java evaluates arguments left to right, so the ApiService, token store and Gson providers
    // are queried in that order on every get().
    return provide(module, configProvider.get(), storeProvider.get(), gsonProvider.get());
  }

  public static AuthRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> configProvider, Provider<AuthTokenStore> storeProvider,
      Provider<Gson> gsonProvider) {
    return new AuthRepositoryFactory(module, configProvider, storeProvider, gsonProvider);
  }

  /**
   * Parameter order must match provideAuthRepository; config and store carry the ApiService and
   * AuthTokenStore.
   */
  public static SessionRepository provide(RepositoryModule instance, ApiService config,
      AuthTokenStore store, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRepository(config, store, gson));
  }
}
