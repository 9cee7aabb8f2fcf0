/*
 * Dagger factory that supplies a SessionRepository built by RepositoryModule.provideAuthRepository
 * from an ApiService, an AuthTokenStore and a Gson. get() resolves the three providers and passes
 * them with the module to the static provide. provide throws NullPointerException when the module
 * returns null. Nothing is kept between calls.
 */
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

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<Gson> gsonProvider;

  private AuthRepositoryFactory(RepositoryModule module, Provider<ApiService> apiServiceProvider,
      Provider<AuthTokenStore> tokenStoreProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SessionRepository get() {
    // Java evaluates arguments left to right, so the ApiService, token store and Gson providers
    // are queried in that order on every get().
    return provide(module, apiServiceProvider.get(), tokenStoreProvider.get(), gsonProvider.get());
  }

  /**
   * The only public way to build the factory, since the constructor is private.
   */
  public static AuthRepositoryFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider, Provider<AuthTokenStore> tokenStoreProvider,
      Provider<Gson> gsonProvider) {
    return new AuthRepositoryFactory(module, apiServiceProvider, tokenStoreProvider, gsonProvider);
  }

  /**
   * Parameter order must match provideAuthRepository.
   */
  public static SessionRepository provide(RepositoryModule instance, ApiService apiService,
      AuthTokenStore tokenStore, Gson gson) {
    // checkNotNullFromProvides turns a null repository into a NullPointerException when the
    // repository is provided, rather than at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRepository(apiService, tokenStore, gson));
  }
}
