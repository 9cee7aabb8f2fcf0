/*
 * Provides a PushInteractor through ProvidersModule.providePushInteractor, combining a
 * ServicesProvider, a KeyValueStore, a PushTokenRepository and a SkillCupWorkManager. The four
 * dependencies are stored as providers at creation and resolved only when get is called. They are
 * then passed by position to the static provide, which calls the module.
 */
package app.di;

import app.di2.PushTokenRepository;
import app.ui.controls.SkillCupWorkManager;
import app.prefs.KeyValueStore;
import push.PushInteractor;
import services.ServicesProvider;

public final class PushInteractorFactory implements dagger.internal.Factory<PushInteractor> {
  private final ProvidersModule module;

  private final javax.inject.Provider<ServicesProvider> servicesProviderProvider;

  private final javax.inject.Provider<KeyValueStore> keyValueStoreProvider;

  /**
   * The field and parameter named apiService carry a PushTokenRepository; its argument position,
   * not its name, decides where it lands in providePushInteractor.
   */
  private final javax.inject.Provider<PushTokenRepository> apiServiceProvider;

  private final javax.inject.Provider<SkillCupWorkManager> workManagerProvider;

  private PushInteractorFactory(ProvidersModule module, javax.inject.Provider<ServicesProvider> servicesProvider,
      javax.inject.Provider<KeyValueStore> keyValueStore, javax.inject.Provider<PushTokenRepository> apiService,
      javax.inject.Provider<SkillCupWorkManager> workManager) {
    this.module = module;
    this.servicesProviderProvider = servicesProvider;
    this.keyValueStoreProvider = keyValueStore;
    this.apiServiceProvider = apiService;
    this.workManagerProvider = workManager;
  }

  @Override
  public PushInteractor get() {
    // Providers are queried left to right, services, key-value store, token repository, then work
    // manager; if any one throws, the module is never called.
    return provide(module, servicesProviderProvider.get(), keyValueStoreProvider.get(), apiServiceProvider.get(), workManagerProvider.get());
  }

  public static PushInteractorFactory create(ProvidersModule module,
      javax.inject.Provider<ServicesProvider> servicesProvider, javax.inject.Provider<KeyValueStore> keyValueStore,
      javax.inject.Provider<PushTokenRepository> apiService, javax.inject.Provider<SkillCupWorkManager> workManager) {
    return new PushInteractorFactory(module, servicesProvider, keyValueStore, apiService, workManager);
  }

  public static PushInteractor provide(ProvidersModule instance, ServicesProvider servicesProvider,
      KeyValueStore keyValueStore, PushTokenRepository apiService, SkillCupWorkManager workManager) {
    // A null PushInteractor from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePushInteractor(servicesProvider, keyValueStore, apiService, workManager));
  }
}
