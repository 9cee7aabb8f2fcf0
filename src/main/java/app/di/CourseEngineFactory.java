/*
 * Assembles the app.content DuelRepository through the module's provideDuelsInteractor, feeding it
 * seven dependencies. Each dependency is resolved from its own provider at the moment get() runs.
 * The paging DuelRepository input is written with its full package name because the result type
 * already uses the simple name. No instance is kept, so each get() makes a new module call with
 * fresh provider lookups.
 */
package app.di;

import app.content.DuelRepository;
import app.delivery.events.DeliveryView;
import app.deeplink2.ShareLinkCreator;
import app.duels.DuelsStatsRepository;
import app.duel.repository.DuelResultRepository;
import app.prefs.KeyValueStore;
import duel.repository.DuelGameRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CourseEngineFactory implements Factory<DuelRepository> {
  private final ProvidersModule module;

  private final Provider<app.duel.paging.DuelRepository> componentProvider;

  private final Provider<DuelResultRepository> apiProvider;

  private final Provider<DuelsStatsRepository> storeProvider;

  private final Provider<DuelGameRepository> cacheProvider;

  private final Provider<DeliveryView> networkProvider;

  private final Provider<KeyValueStore> sessionProvider;

  private final Provider<ShareLinkCreator> settingsProvider;

  private CourseEngineFactory(ProvidersModule module,
      Provider<app.duel.paging.DuelRepository> componentProvider,
      Provider<DuelResultRepository> apiProvider, Provider<DuelsStatsRepository> storeProvider,
      Provider<DuelGameRepository> cacheProvider, Provider<DeliveryView> networkProvider,
      Provider<KeyValueStore> sessionProvider, Provider<ShareLinkCreator> settingsProvider) {
    this.module = module;
    this.componentProvider = componentProvider;
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public DuelRepository get() {
    // Arguments are passed by position in the order of provideDuelsInteractor's parameters, so
    // match them by type: apiProvider supplies the DuelResultRepository, storeProvider the
    // DuelsStatsRepository, cacheProvider the DuelGameRepository and settingsProvider the
    // ShareLinkCreator.
    return provide(module, componentProvider.get(), apiProvider.get(), storeProvider.get(), cacheProvider.get(), networkProvider.get(), sessionProvider.get(), settingsProvider.get());
  }

  public static CourseEngineFactory create(ProvidersModule module,
      Provider<app.duel.paging.DuelRepository> componentProvider,
      Provider<DuelResultRepository> apiProvider, Provider<DuelsStatsRepository> storeProvider,
      Provider<DuelGameRepository> cacheProvider, Provider<DeliveryView> networkProvider,
      Provider<KeyValueStore> sessionProvider, Provider<ShareLinkCreator> settingsProvider) {
    return new CourseEngineFactory(module, componentProvider, apiProvider, storeProvider, cacheProvider, networkProvider, sessionProvider, settingsProvider);
  }

  /**
   * Static, so a caller that already holds the seven dependencies can build the repository without
   * a factory instance or any provider lookups.
   */
  public static DuelRepository provide(ProvidersModule instance, app.duel.paging.DuelRepository component,
      DuelResultRepository api, DuelsStatsRepository store, DuelGameRepository cache,
      DeliveryView network, KeyValueStore session, ShareLinkCreator settings) {
    // A null result from provideDuelsInteractor throws here, so the interactor is never injected
    // as null.
    return Preconditions.checkNotNullFromProvides(instance.provideDuelsInteractor(component, api, store, cache, network, session, settings));
  }
}
