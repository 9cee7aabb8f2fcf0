package app.favorites;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.FavoriteService;
import app.content.FeedRepository;
import app.content.ForwardingDataSource;
import app.content.ShareRepository;

import error.ErrorHandler;

import likes.LikeInteractor;

import inject.DaggerFactory;
import inject.DaggerProvider;

/**
 * Builds a FavoritesViewModel, querying every provider again on each get(). Whether dependencies
 * are shared depends on each provider.
 */
public final class PresenterFactory implements DaggerFactory<FavoritesViewModel> {
  private final DaggerProvider<FavoriteService> favoriteServiceProvider;

  private final DaggerProvider<LikeInteractor> likeInteractorProvider;

  private final DaggerProvider<ShareRepository> shareRepositoryProvider;

  private final DaggerProvider<FeedRepository> feedRepositoryProvider;

  private final DaggerProvider<AnalyticsTracker> analyticsTrackerProvider;

  private final DaggerProvider<ForwardingDataSource> forwardingDataSourceProvider;

  private final DaggerProvider<ErrorHandler> errorHandlerProvider;

  private final DaggerProvider<ReportFactory> reportFactoryProvider;

  /**
   * Private. Instances come from create.
   */
  private PresenterFactory(DaggerProvider<FavoriteService> favoriteServiceProvider,
      DaggerProvider<LikeInteractor> likeInteractorProvider, DaggerProvider<ShareRepository> shareRepositoryProvider,
      DaggerProvider<FeedRepository> feedRepositoryProvider, DaggerProvider<AnalyticsTracker> analyticsTrackerProvider,
      DaggerProvider<ForwardingDataSource> forwardingDataSourceProvider, DaggerProvider<ErrorHandler> errorHandlerProvider,
      DaggerProvider<ReportFactory> reportFactoryProvider) {
    this.favoriteServiceProvider = favoriteServiceProvider;
    this.likeInteractorProvider = likeInteractorProvider;
    this.shareRepositoryProvider = shareRepositoryProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.forwardingDataSourceProvider = forwardingDataSourceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.reportFactoryProvider = reportFactoryProvider;
  }

  public static PresenterFactory create(DaggerProvider<FavoriteService> favoriteServiceProvider,
      DaggerProvider<LikeInteractor> likeInteractorProvider, DaggerProvider<ShareRepository> shareRepositoryProvider,
      DaggerProvider<FeedRepository> feedRepositoryProvider, DaggerProvider<AnalyticsTracker> analyticsTrackerProvider,
      DaggerProvider<ForwardingDataSource> forwardingDataSourceProvider, DaggerProvider<ErrorHandler> errorHandlerProvider,
      DaggerProvider<ReportFactory> reportFactoryProvider) {
    return new PresenterFactory(favoriteServiceProvider, likeInteractorProvider, shareRepositoryProvider, feedRepositoryProvider, analyticsTrackerProvider, forwardingDataSourceProvider, errorHandlerProvider, reportFactoryProvider);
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
    FavoritesViewModel instance = newInstance(favoriteServiceProvider.get(), likeInteractorProvider.get(), shareRepositoryProvider.get(), feedRepositoryProvider.get());
    // These setters run after construction, so the view model's constructor cannot rely on these
    // four values.
    BasePresenterInjector.setMessageDisplayer(instance, analyticsTrackerProvider.get());
    BasePresenterInjector.setInteractor(instance, forwardingDataSourceProvider.get());
    BasePresenterInjector.setErrorLogger(instance, errorHandlerProvider.get());
    BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());
    return instance;
  }
}
