/*
 * Builds FavoritesViewModel instances for dependency injection in two steps. It constructs the
 * view model from four constructor dependencies (favourites, likes, sharing, feed), then passes
 * four more to BasePresenterInjector setters: analytics, the forwarding data source as interactor,
 * the error handler and the report factory. create only stores the eight providers, and no
 * provider is read until get runs. newInstance does only the first step.
 */
package app.favorites;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.FavoriteService;
import app.content.FeedRepository;
import app.content.ForwardingDataSource;
import app.content.ShareRepository;

import error.ErrorHandler;

import app.likes.LikeInteractor;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a FavoritesViewModel, querying every provider again on each get(). Whether dependencies
 * are shared depends on each provider.
 */
public final class FavoritesViewModelFactory implements Factory<FavoritesViewModel> {
  /**
   * The first four providers feed the view model's constructor, in this order.
   */
  private final Provider<FavoriteService> favoriteServiceProvider;

  private final Provider<LikeInteractor> likeInteractorProvider;

  private final Provider<ShareRepository> shareRepositoryProvider;

  private final Provider<FeedRepository> feedRepositoryProvider;

  /**
   * These four providers are read only after construction and go to BasePresenterInjector setters,
   * not to the constructor.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ForwardingDataSource> forwardingDataSourceProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ReportFactory> reportFactoryProvider;

  /**
   * Private. Instances come from create.
   */
  private FavoritesViewModelFactory(Provider<FavoriteService> favoriteServiceProvider,
      Provider<LikeInteractor> likeInteractorProvider, Provider<ShareRepository> shareRepositoryProvider,
      Provider<FeedRepository> feedRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ForwardingDataSource> forwardingDataSourceProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReportFactory> reportFactoryProvider) {
    // Only stores the providers and calls none of them, so no dependency is created until get.
    this.favoriteServiceProvider = favoriteServiceProvider;
    this.likeInteractorProvider = likeInteractorProvider;
    this.shareRepositoryProvider = shareRepositoryProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.forwardingDataSourceProvider = forwardingDataSourceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.reportFactoryProvider = reportFactoryProvider;
  }

  /**
   * The only way to obtain a factory, since the constructor is private; the providers are passed
   * in field order.
   */
  public static FavoritesViewModelFactory create(Provider<FavoriteService> favoriteServiceProvider,
      Provider<LikeInteractor> likeInteractorProvider, Provider<ShareRepository> shareRepositoryProvider,
      Provider<FeedRepository> feedRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ForwardingDataSource> forwardingDataSourceProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReportFactory> reportFactoryProvider) {
    return new FavoritesViewModelFactory(favoriteServiceProvider, likeInteractorProvider, shareRepositoryProvider, feedRepositoryProvider, analyticsTrackerProvider, forwardingDataSourceProvider, errorHandlerProvider, reportFactoryProvider);
  }

  /**
   * Uses only constructor dependencies. The four base presenter fields stay unset unless the
   * caller injects them.
   */
  public static FavoritesViewModel newInstance(FavoriteService favoriteService, LikeInteractor likeInteractor,
      ShareRepository shareRepository, FeedRepository feedRepository) {
    return new FavoritesViewModel(favoriteService, likeInteractor, shareRepository, feedRepository);
  }

  @Override
  public FavoritesViewModel get() {
    // First step: the four constructor providers are read in argument order and the view model is
    // built. A failing provider stops here, before any setter runs.
    FavoritesViewModel instance = newInstance(favoriteServiceProvider.get(), likeInteractorProvider.get(), shareRepositoryProvider.get(), feedRepositoryProvider.get());
    // These setters run after construction, so the view model's constructor cannot rely on these
    // four values.
    BasePresenterInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    // The forwarding data source goes to setInteractor, so the base presenter holds it in its
    // interactor role.
    BasePresenterInjector.setInteractor(instance, forwardingDataSourceProvider.get());
    BasePresenterInjector.setErrorHandler(instance, errorHandlerProvider.get());
    BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());
    // Returned only after all four setters ran, so a caller of get receives a view model with its
    // base values set.
    return instance;
  }
}
