/*
 * Builds FeedCardViewModel instances for a Dagger graph: it stores one Provider per dependency
 * and, on every get(), pulls a value from each. Four dependencies go to the constructor through
 * newInstance; the other four, analyticsTracker, interactor, errorHandler and reportFactory, are
 * set afterwards through BasePresenterInjector. Because of that order, the view model's
 * constructor can rely only on its four arguments, since the injected members are not yet set
 * while it runs.
 */
package app.feed3;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.FavoriteService;
import app.content.FeedRepository;
import app.content.ForwardingDataSource;
import app.content.ShareRepository;
import app.likes.LikeInteractor;
import error.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedCardViewModelFactory implements Factory<FeedCardViewModel> {
    private final Provider<FeedRepository> feedRepository;

    private final Provider<LikeInteractor> likeInteractor;

    private final Provider<FavoriteService> favoriteService;

    private final Provider<ShareRepository> shareRepository;

    private final Provider<AnalyticsTracker> analyticsTracker;

    private final Provider<ForwardingDataSource> interactor;

    private final Provider<ErrorHandler> errorHandler;

    private final Provider<ReportFactory> reportFactory;

    /**
     * Private, so instances come only from create; the providers are stored without being called
     * until get() runs.
     */
    private FeedCardViewModelFactory(Provider<FeedRepository> feedRepository,
                                     Provider<LikeInteractor> likeInteractor,
                                     Provider<FavoriteService> favoriteService,
                                     Provider<ShareRepository> shareRepository,
                                     Provider<AnalyticsTracker> analyticsTracker,
                                     Provider<ForwardingDataSource> interactor,
                                     Provider<ErrorHandler> errorHandler,
                                     Provider<ReportFactory> reportFactory) {
        this.feedRepository = feedRepository;
        this.likeInteractor = likeInteractor;
        this.favoriteService = favoriteService;
        this.shareRepository = shareRepository;
        this.analyticsTracker = analyticsTracker;
        this.interactor = interactor;
        this.errorHandler = errorHandler;
        this.reportFactory = reportFactory;
    }

    public static FeedCardViewModelFactory create(Provider<FeedRepository> feedRepository,
                                                  Provider<LikeInteractor> likeInteractor,
                                                  Provider<FavoriteService> favoriteService,
                                                  Provider<ShareRepository> shareRepository,
                                                  Provider<AnalyticsTracker> analyticsTracker,
                                                  Provider<ForwardingDataSource> interactor,
                                                  Provider<ErrorHandler> errorHandler,
                                                  Provider<ReportFactory> reportFactory) {
        return new FeedCardViewModelFactory(feedRepository, likeInteractor, favoriteService, shareRepository,
                                            analyticsTracker, interactor, errorHandler, reportFactory
        );
    }

    /**
     * Builds the view model with constructor arguments only; the four members that get() sets
     * through BasePresenterInjector are not set here, so a direct caller has to supply them before
     * using interactor or reportFactory.
     */
    public static FeedCardViewModel newInstance(FeedRepository feedRepository,
                                                LikeInteractor likeInteractor, FavoriteService favoriteService,
                                                ShareRepository shareRepository) {
        return new FeedCardViewModel(feedRepository, likeInteractor, favoriteService, shareRepository);
    }

    @Override
    public FeedCardViewModel get() {
        // Each get() calls every provider again and constructs a new view model, so two calls
        // never return the same instance.
        FeedCardViewModel instance = newInstance(feedRepository.get(), likeInteractor.get(), favoriteService
                .get(), shareRepository.get());
        // Set in this order after construction; the constructor has already run loadFirstPages, so
        // only later calls see these values.
        BasePresenterInjector.setAnalyticsTracker(instance, analyticsTracker.get());
        BasePresenterInjector.setInteractor(instance, interactor.get());
        BasePresenterInjector.setErrorHandler(instance, errorHandler.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }
}
