/*
 * Builds a NotificationHandler from nine collaborators by calling
 * ProvidersModule.provideNotificationsInteractor. create captures the module and nine providers
 * without fetching from any of them. get() fetches all nine in parameter order and passes them to
 * the static provideTrainingSessionUseCase, which holds the module call and the null check.
 */
package app.di;

import app.content.AnalyticsTracker;
import app.content.DuelRepository;
import app.content.FeedRepository;
import app.content.NotificationHandler;
import app.content.TaskManager;
import app.content.TrainingRepository;
import app.deeplink2.ShareLinkCreator;
import app.delivery.events.DeliveryView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import error.ErrorHandler;
import notifications.NotificationRepository;

public final class TrainingSessionUseCaseFactory implements Factory<NotificationHandler> {
  private final ProvidersModule module;

  /**
   * Provider fields map to types by position, not by name: dataProvider gives DeliveryView,
   * storeProvider ErrorHandler, mapperProvider NotificationRepository, repositoryProvider
   * DuelRepository, serviceProvider TaskManager, clientProvider TrainingRepository,
   * useCaseProvider FeedRepository, configProvider AnalyticsTracker, and trackerProvider
   * ShareLinkCreator.
   */
  private final Provider<DeliveryView> dataProvider;

  private final Provider<ErrorHandler> storeProvider;

  private final Provider<NotificationRepository> mapperProvider;

  private final Provider<DuelRepository> repositoryProvider;

  private final Provider<TaskManager> serviceProvider;

  private final Provider<TrainingRepository> clientProvider;

  private final Provider<FeedRepository> useCaseProvider;

  private final Provider<AnalyticsTracker> configProvider;

  private final Provider<ShareLinkCreator> trackerProvider;

  /**
   * The constructor, create, provideTrainingSessionUseCase and get() all list the dependencies in
   * the same order. Adding or moving one means editing all four together.
   */
  private TrainingSessionUseCaseFactory(ProvidersModule module,
      Provider<DeliveryView> dataProvider, Provider<ErrorHandler> storeProvider,
      Provider<NotificationRepository> mapperProvider,
      Provider<DuelRepository> repositoryProvider,
      Provider<TaskManager> serviceProvider,
      Provider<TrainingRepository> clientProvider,
      Provider<FeedRepository> useCaseProvider,
      Provider<AnalyticsTracker> configProvider,
      Provider<ShareLinkCreator> trackerProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.storeProvider = storeProvider;
    this.mapperProvider = mapperProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.clientProvider = clientProvider;
    this.useCaseProvider = useCaseProvider;
    this.configProvider = configProvider;
    this.trackerProvider = trackerProvider;
  }

  public static TrainingSessionUseCaseFactory create(ProvidersModule module,
      Provider<DeliveryView> dataProvider, Provider<ErrorHandler> storeProvider,
      Provider<NotificationRepository> mapperProvider,
      Provider<DuelRepository> repositoryProvider,
      Provider<TaskManager> serviceProvider,
      Provider<TrainingRepository> clientProvider,
      Provider<FeedRepository> useCaseProvider,
      Provider<AnalyticsTracker> configProvider,
      Provider<ShareLinkCreator> trackerProvider) {
    return new TrainingSessionUseCaseFactory(module, dataProvider, storeProvider, mapperProvider, repositoryProvider, serviceProvider, clientProvider, useCaseProvider, configProvider, trackerProvider);
  }

  public static NotificationHandler provideTrainingSessionUseCase(ProvidersModule module,
      DeliveryView source, ErrorHandler errorHandler,
      NotificationRepository notificationRepository, DuelRepository duelRepository,
      TaskManager taskManager, TrainingRepository trainingRepository,
      FeedRepository feedRepository, AnalyticsTracker analytics,
      ShareLinkCreator shareLinkCreator) {
    // Values go to provideNotificationsInteractor unchanged and in parameter order. A null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideNotificationsInteractor(source, errorHandler, notificationRepository, duelRepository, taskManager, trainingRepository, feedRepository, analytics, shareLinkCreator));
  }

  @Override 
  public NotificationHandler get() {
    // Arguments are evaluated left to right, so dataProvider is asked first and trackerProvider
    // last. A provider that throws stops the build before the module is called.
    return provideTrainingSessionUseCase(module, dataProvider.get(), storeProvider.get(), mapperProvider.get(), repositoryProvider.get(), serviceProvider.get(), clientProvider.get(), useCaseProvider.get(), configProvider.get(), trackerProvider.get());
  }
}
