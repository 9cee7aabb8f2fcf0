/*
 * Dagger factory that builds a fresh DuelCardSocialPresenter on each get() call. Three providers
 * feed the constructor through newInstance, and the other four feed BasePresenterInjector setters
 * for the analytics tracker, interactor, error handler and report factory. create is the only way
 * to obtain the factory, since the constructor is private; newInstance alone skips the setter
 * step, so a presenter built that way has none of those four base fields set by this class.
 */
package app.duels2;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.FavoriteService;
import app.content.ForwardingDataSource;
import app.content.ShareRepository;

import error.ErrorHandler;

import app.likes.LikeInteractor;


public final class DuelCardSocialPresenterFactory implements Factory<DuelCardSocialPresenter> {
    /**
     * These three feed the constructor, in the order share repository, like interactor, favorite
     * service.
     */
    private final Provider<ShareRepository> shareRepositoryProvider;
    private final Provider<LikeInteractor> likeInteractorProvider;
    private final Provider<FavoriteService> favoriteServiceProvider;
    /**
     * Some provider names don't match their types, so get() wires by type. For example,
     * analyticsTrackerProvider supplies the AnalyticsTracker passed to setAnalyticsTracker.
     */
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * Its ForwardingDataSource becomes the presenter's interactor, which preloadImage uses to
     * request a card reload.
     */
    private final Provider<ForwardingDataSource> forwardingDataSourceProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<ReportFactory> reportFactoryProvider;

    private DuelCardSocialPresenterFactory(Provider<ShareRepository> shareRepositoryProvider,
                                           Provider<LikeInteractor> likeInteractorProvider,
                                           Provider<FavoriteService> favoriteServiceProvider,
                                           Provider<AnalyticsTracker> analyticsTrackerProvider,
                                           Provider<ForwardingDataSource> forwardingDataSourceProvider,
                                           Provider<ErrorHandler> errorHandlerProvider,
                                           Provider<ReportFactory> reportFactoryProvider) {
        this.shareRepositoryProvider = shareRepositoryProvider;
        this.likeInteractorProvider = likeInteractorProvider;
        this.favoriteServiceProvider = favoriteServiceProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.forwardingDataSourceProvider = forwardingDataSourceProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static DuelCardSocialPresenterFactory create(Provider<ShareRepository> shareRepositoryProvider,
                                                        Provider<LikeInteractor> likeInteractorProvider,
                                                        Provider<FavoriteService> favoriteServiceProvider,
                                                        Provider<AnalyticsTracker> analyticsTrackerProvider,
                                                        Provider<ForwardingDataSource> forwardingDataSourceProvider,
                                                        Provider<ErrorHandler> errorHandlerProvider,
                                                        Provider<ReportFactory> reportFactoryProvider) {
        // Arguments pass through in declaration order, matching the private constructor's
        // parameter list one to one.
        return new DuelCardSocialPresenterFactory(shareRepositoryProvider, likeInteractorProvider, favoriteServiceProvider, analyticsTrackerProvider, forwardingDataSourceProvider, errorHandlerProvider, reportFactoryProvider);
    }

    public static DuelCardSocialPresenter newInstance(ShareRepository shareRepository,
                                                      LikeInteractor likeInteractor,
                                                      FavoriteService favoriteService) {
        return new DuelCardSocialPresenter(shareRepository, likeInteractor, favoriteService);
    }

    @Override
    public DuelCardSocialPresenter get() {
        // Every provider is queried on each get() call; whether that yields new dependencies
        // depends on each provider's own scope.
        DuelCardSocialPresenter instance = newInstance(this.shareRepositoryProvider.get(), this.likeInteractorProvider.get(), this.favoriteServiceProvider.get());
        // The setters run after construction, so the presenter's constructor cannot use the
        // tracker, interactor, error handler or report factory.
        BasePresenterInjector.setAnalyticsTracker(instance, this.analyticsTrackerProvider.get());
        BasePresenterInjector.setInteractor(instance, this.forwardingDataSourceProvider.get());
        BasePresenterInjector.setErrorHandler(instance, this.errorHandlerProvider.get());
        BasePresenterInjector.setReportFactory(instance, this.reportFactoryProvider.get());
        // Returned only after all four setters have run, so callers of get() never receive a
        // partly wired presenter.
        return instance;
    }
}
