/*
 * Supplies a TrainingViewModel.TrainingViewModelFactory to Dagger. create stores five providers in
 * final fields. Each get() resolves those providers and passes the results to newInstance, which
 * calls the nested factory's constructor. Callers that already hold the five dependencies can skip
 * the providers and call newInstance directly. Apart from the providers the class keeps no state,
 * so whether repeated get() calls share dependency instances depends only on the providers.
 */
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
  /**
   * The constructor sets each provider field once, and only get() reads them. A null provider is
   * not rejected here; it throws a NullPointerException when get() first calls it.
   */
  private final Provider<TrainingInteractor> trainingInteractorProvider;

  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<ReportsInteractor> reportsInteractorProvider;

  private final Provider<FavoriteService> favoriteServiceProvider;

  private final Provider<ShareRepository> shareRepositoryProvider;

  private TrainingViewModelFactory(Provider<TrainingInteractor> trainingInteractorProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<ReportsInteractor> reportsInteractorProvider,
      Provider<FavoriteService> favoriteServiceProvider,
      Provider<ShareRepository> shareRepositoryProvider) {
    this.trainingInteractorProvider = trainingInteractorProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.reportsInteractorProvider = reportsInteractorProvider;
    this.favoriteServiceProvider = favoriteServiceProvider;
    this.shareRepositoryProvider = shareRepositoryProvider;
  }

  /**
   * Nothing is cached: every call resolves all five providers and builds a new nested factory, so
   * two get() calls never return the same object.
   */
  @Override
  public TrainingViewModel.TrainingViewModelFactory get() {
    // Arguments go by position and type: TrainingInteractor, FeedRepository, ReportsInteractor,
    // FavoriteService, ShareRepository. Reordering them would break the constructor call.
    return newInstance(trainingInteractorProvider.get(), feedRepositoryProvider.get(), reportsInteractorProvider.get(), favoriteServiceProvider.get(), shareRepositoryProvider.get());
  }

  /**
   * The only way to build this factory, since the constructor is private.
   */
  public static TrainingViewModelFactory create(Provider<TrainingInteractor> trainingInteractorProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<ReportsInteractor> reportsInteractorProvider,
      Provider<FavoriteService> favoriteServiceProvider,
      Provider<ShareRepository> shareRepositoryProvider) {
    return new TrainingViewModelFactory(trainingInteractorProvider, feedRepositoryProvider, reportsInteractorProvider, favoriteServiceProvider, shareRepositoryProvider);
  }

  /**
   * Direct construction without providers; the parameter order must match the constructor of
   * TrainingViewModel.TrainingViewModelFactory.
   */
  public static TrainingViewModel.TrainingViewModelFactory newInstance(
      TrainingInteractor trainingInteractor, FeedRepository feedRepository,
      ReportsInteractor reportsInteractor, FavoriteService favoriteService,
      ShareRepository shareRepository) {
    // Arguments pass through unchanged, and no other method in this class calls the nested
    // factory's constructor directly.
    return new TrainingViewModel.TrainingViewModelFactory(trainingInteractor, feedRepository, reportsInteractor, favoriteService, shareRepository);
  }
}
