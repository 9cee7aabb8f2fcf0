/*
 * Produces the AuthManager used for profile work. get resolves all eleven providers on every call
 * and passes the values, together with the held module, to the static provide, which delegates and
 * rejects a null result. Construction and create only store the providers and touch none of the
 * collaborators.
 */
package app.di;

import app.auth.AuthService;
import app.auth2.PasswordConfirmation;
import app.auth3.AuthTokenStore;
import app.content.AuthManager;
import app.crypto.Encryptor;
import app.delivery.events.DeliveryView;
import app.prefs.KeyValueStore;
import app.profile.ProfileRepository;
import app.userprofile.RequestFactory;
import app.validation.EmptyCheckValidator;
import app.validation.FieldValidator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import error.ErrorHandler;
import session.SessionRepository;

/**
 * Builds AuthManager through ProvidersModule.provideProfileInteractor from eleven collaborators.
 * Field and parameter names do not describe their types, so trust the types. For example,
 * apiProvider supplies KeyValueStore, gsonProvider supplies Encryptor, loggerProvider supplies
 * AuthTokenStore, and cacheEntryProvider supplies FieldValidator<PasswordConfirmation>.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainRepositoryFactory implements Factory<AuthManager> {
  private final ProvidersModule module;

  private final Provider<KeyValueStore> apiProvider;

  // Supplies ProfileRepository, not a cache.
  private final Provider<ProfileRepository> cacheProvider;

  private final Provider<SessionRepository> storeProvider;

  // Supplies AuthService. No mapping takes place in this class.
  private final Provider<AuthService> mapperProvider;

  // Supplies the ErrorHandler, not a session object.
  private final Provider<ErrorHandler> sessionProvider;

  // Supplies DeliveryView. Nothing here reads a clock.
  private final Provider<DeliveryView> clockProvider;

  // Supplies RequestFactory rather than preferences.
  private final Provider<RequestFactory> prefsProvider;

  private final Provider<AuthTokenStore> loggerProvider;

  private final Provider<Encryptor> gsonProvider;

  private final Provider<FieldValidator<PasswordConfirmation>> cacheEntryProvider;

  // Supplies EmptyCheckValidator, which is passed last to provideProfileInteractor.
  private final Provider<EmptyCheckValidator> errorProvider;

  private MainRepositoryFactory(ProvidersModule module,
      Provider<KeyValueStore> apiProvider, Provider<ProfileRepository> cacheProvider,
      Provider<SessionRepository> storeProvider,
      Provider<AuthService> mapperProvider,
      Provider<ErrorHandler> sessionProvider, Provider<DeliveryView> clockProvider,
      Provider<RequestFactory> prefsProvider,
      Provider<AuthTokenStore> loggerProvider, Provider<Encryptor> gsonProvider,
      Provider<FieldValidator<PasswordConfirmation>> cacheEntryProvider,
      Provider<EmptyCheckValidator> errorProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
    this.mapperProvider = mapperProvider;
    this.sessionProvider = sessionProvider;
    this.clockProvider = clockProvider;
    this.prefsProvider = prefsProvider;
    this.loggerProvider = loggerProvider;
    this.gsonProvider = gsonProvider;
    this.cacheEntryProvider = cacheEntryProvider;
    this.errorProvider = errorProvider;
  }

  @Override
  public AuthManager get() {
    // Twelve arguments in a fixed order: the module first, then the eleven resolved values,
    // matching the parameters of provide one for one. Because the collaborators have unrelated
    // types, the compiler catches a misplaced argument here.
    return provide(module, apiProvider.get(), cacheProvider.get(), storeProvider.get(), mapperProvider.get(), sessionProvider.get(), clockProvider.get(), prefsProvider.get(), loggerProvider.get(), gsonProvider.get(), cacheEntryProvider.get(), errorProvider.get());
  }

  public static MainRepositoryFactory create(ProvidersModule module,
      Provider<KeyValueStore> apiProvider, Provider<ProfileRepository> cacheProvider,
      Provider<SessionRepository> storeProvider,
      Provider<AuthService> mapperProvider,
      Provider<ErrorHandler> sessionProvider, Provider<DeliveryView> clockProvider,
      Provider<RequestFactory> prefsProvider,
      Provider<AuthTokenStore> loggerProvider, Provider<Encryptor> gsonProvider,
      Provider<FieldValidator<PasswordConfirmation>> cacheEntryProvider,
      Provider<EmptyCheckValidator> errorProvider) {
    // Only stores the providers. Nothing is resolved until get runs.
    return new MainRepositoryFactory(module, apiProvider, cacheProvider, storeProvider, mapperProvider, sessionProvider, clockProvider, prefsProvider, loggerProvider, gsonProvider, cacheEntryProvider, errorProvider);
  }

  public static AuthManager provide(ProvidersModule instance, KeyValueStore api,
      ProfileRepository cache, SessionRepository store, AuthService mapper,
      ErrorHandler session, DeliveryView clock, RequestFactory prefs, AuthTokenStore logger,
      Encryptor gson, FieldValidator<PasswordConfirmation> cacheEntry, EmptyCheckValidator error) {
    // Forwards the eleven values in parameter order to provideProfileInteractor, and
    // checkNotNullFromProvides turns a null return into a NullPointerException. The parameter
    // names follow the misleading field names, so read the declared types when changing this call.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileInteractor(api, cache, store, mapper, session, clock, prefs, logger, gson, cacheEntry, error));
  }
}
