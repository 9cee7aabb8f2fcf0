package com.oblezo.delivery.screens.training;

import app.content.FavoriteService;
import app.content.TrainingInteractor;
import app.content.ShareRepository;
import app.content.FeedRepository;
import app.reports.sync.ReportsInteractor;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a TrainingViewModel.TrainingViewModelFactory from five providers, asking each provider
 * once per get() call.
 */
public final class TrainingViewModelFactory implements Factory<TrainingViewModel.TrainingViewModelFactory> {
  private final Provider<TrainingInteractor> gameRepository;

  private final Provider<FeedRepository> userRepository;

  private final Provider<ReportsInteractor> resourceProvider;

  private final Provider<FavoriteService> analytics;

  private final Provider<ShareRepository> networkMonitor;

  private TrainingViewModelFactory(Provider<TrainingInteractor> gameRepository,
      Provider<FeedRepository> userRepository,
      Provider<ReportsInteractor> resourceProvider,
      Provider<FavoriteService> analytics,
      Provider<ShareRepository> networkMonitor) {
    this.gameRepository = gameRepository;
    this.userRepository = userRepository;
    this.resourceProvider = resourceProvider;
    this.analytics = analytics;
    this.networkMonitor = networkMonitor;
  }

  @Override
  public TrainingViewModel.TrainingViewModelFactory get() {
    // Arguments go by position and type: TrainingInteractor, FeedRepository, ReportsInteractor,
    // FavoriteService, ShareRepository. Reordering them would break the constructor call.
    return newInstance(gameRepository.get(), userRepository.get(), resourceProvider.get(), analytics.get(), networkMonitor.get());
  }

  /**
   * The only way to build this factory, since the constructor is private.
   */
  public static TrainingViewModelFactory create(Provider<TrainingInteractor> gameRepository,
      Provider<FeedRepository> userRepository,
      Provider<ReportsInteractor> resourceProvider,
      Provider<FavoriteService> analytics,
      Provider<ShareRepository> networkMonitor) {
    return new TrainingViewModelFactory(gameRepository, userRepository, resourceProvider, analytics, networkMonitor);
  }

  /**
   * Direct construction without providers; the parameter order must match the constructor of
   * TrainingViewModel.TrainingViewModelFactory.
   */
  public static TrainingViewModel.TrainingViewModelFactory newInstance(
      TrainingInteractor gameRepository, FeedRepository userRepository,
      ReportsInteractor resourceProvider, FavoriteService analytics,
      ShareRepository networkMonitor) {
    return new TrainingViewModel.TrainingViewModelFactory(gameRepository, userRepository, resourceProvider, analytics, networkMonitor);
  }
}
