/*
 * Assembles a SyncCoordinator by passing seven collaborators to
 * ProvidersModule.provideContentInteractor. get resolves each provider once per call, in field
 * order, and hands the results by position to the static provide, which rejects a null result.
 * Several field names match neither their types nor their roles: localeProvider supplies
 * CardCommentRepository, clientProvider ReportsInteractor, cacheProvider FavoriteService,
 * mapperProvider DuelRepository, configProvider TaskManager, sessionProvider LikeInteractor and
 * statsProvider NotificationHandler.
 */
package app.di;

import app.content.CardCommentRepository;
import app.content.DuelRepository;
import app.content.FavoriteService;
import app.content.NotificationHandler;
import app.content.SyncCoordinator;
import app.content.TaskManager;
import app.likes.LikeInteractor;
import app.reports.sync.ReportsInteractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContentRepositoryFactory implements Factory<SyncCoordinator> {
  // Module held directly. Its provideContentInteractor method builds the result.
  private final ProvidersModule module;

  private final Provider<CardCommentRepository> localeProvider;

  private final Provider<ReportsInteractor> clientProvider;

  private final Provider<FavoriteService> cacheProvider;

  private final Provider<DuelRepository> mapperProvider;

  private final Provider<TaskManager> configProvider;

  private final Provider<LikeInteractor> sessionProvider;

  private final Provider<NotificationHandler> statsProvider;

  private ContentRepositoryFactory(ProvidersModule module,
      Provider<CardCommentRepository> localeProvider,
      Provider<ReportsInteractor> clientProvider,
      Provider<FavoriteService> cacheProvider,
      Provider<DuelRepository> mapperProvider, Provider<TaskManager> configProvider,
      Provider<LikeInteractor> sessionProvider,
      Provider<NotificationHandler> statsProvider) {
    this.module = module;
    this.localeProvider = localeProvider;
    this.clientProvider = clientProvider;
    this.cacheProvider = cacheProvider;
    this.mapperProvider = mapperProvider;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
    this.statsProvider = statsProvider;
  }

  @Override
  public SyncCoordinator get() {
    // The providers are resolved left to right, so any side effect of one provider's get happens
    // before the next. This order also decides which value lands in each provideContentInteractor
    // parameter.
    return provide(module, localeProvider.get(), clientProvider.get(), cacheProvider.get(), mapperProvider.get(), configProvider.get(), sessionProvider.get(), statsProvider.get());
  }

  public static ContentRepositoryFactory create(ProvidersModule module,
      Provider<CardCommentRepository> localeProvider,
      Provider<ReportsInteractor> clientProvider,
      Provider<FavoriteService> cacheProvider,
      Provider<DuelRepository> mapperProvider, Provider<TaskManager> configProvider,
      Provider<LikeInteractor> sessionProvider,
      Provider<NotificationHandler> statsProvider) {
    return new ContentRepositoryFactory(module, localeProvider, clientProvider, cacheProvider, mapperProvider, configProvider, sessionProvider, statsProvider);
  }

  public static SyncCoordinator provide(ProvidersModule instance,
      CardCommentRepository locale, ReportsInteractor client, FavoriteService cache,
      DuelRepository mapper, TaskManager config, LikeInteractor session,
      NotificationHandler stats) {
    // Arguments are forwarded in the same order as the parameters of provide. All seven types are
    // distinct, so swapping two of them fails to compile rather than silently miswiring.
    return Preconditions.checkNotNullFromProvides(instance.provideContentInteractor(locale, client, cache, mapper, config, session, stats));
  }
}
