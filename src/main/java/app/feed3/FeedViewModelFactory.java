/*
 * Supplies FeedViewModel instances from a Dagger graph by holding one Provider for each of eight
 * dependencies. get() passes the feed repository, like interactor, favorite service and share
 * repository to the constructor through newInstance, then sets the analytics tracker, interactor,
 * error handler and report factory through BasePresenterInjector. The constructor therefore runs
 * before those four members are assigned. It follows FeedCardViewModelFactory except for the type
 * it builds and the share repository field name.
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

public final class FeedViewModelFactory implements Factory<FeedViewModel> {
    private final Provider<FeedRepository> feedRepository;

    private final Provider<LikeInteractor> likeInteractor;

    private final Provider<FavoriteService> favoriteService;

    private final Provider<ShareRepository> shareRepo;

    private final Provider<AnalyticsTracker> analyticsTracker;

    private final Provider<ForwardingDataSource> interactor;

    private final Provider<ErrorHandler> errorHandler;

    private final Provider<ReportFactory> reportFactory;

    /**
     * Private, so create is the only way to get a factory; it only stores the providers.
     */
    private FeedViewModelFactory(Provider<FeedRepository> feedRepository,
                                 Provider<LikeInteractor> likeInteractor,
                                 Provider<FavoriteService> favoriteService,
                                 Provider<ShareRepository> shareRepo,
                                 Provider<AnalyticsTracker> analyticsTracker,
                                 Provider<ForwardingDataSource> interactor,
                                 Provider<ErrorHandler> errorHandler,
                                 Provider<ReportFactory> reportFactory) {
        this.feedRepository = feedRepository;
        this.likeInteractor = likeInteractor;
        this.favoriteService = favoriteService;
        this.shareRepo = shareRepo;
        this.analyticsTracker = analyticsTracker;
        this.interactor = interactor;
        this.errorHandler = errorHandler;
        this.reportFactory = reportFactory;
    }

    public static FeedViewModelFactory create(Provider<FeedRepository> feedRepository,
                                              Provider<LikeInteractor> likeInteractor,
                                              Provider<FavoriteService> favoriteService,
                                              Provider<ShareRepository> shareRepo,
                                              Provider<AnalyticsTracker> analyticsTracker,
                                              Provider<ForwardingDataSource> interactor,
                                              Provider<ErrorHandler> errorHandler,
                                              Provider<ReportFactory> reportFactory) {
        return new FeedViewModelFactory(feedRepository, likeInteractor, favoriteService, shareRepo,
                                        analyticsTracker, interactor, errorHandler, reportFactory
        );
    }

    /**
     * Creates the view model with its constructor arguments only; the members set through
     * BasePresenterInjector are left for get() to assign.
     */
    public static FeedViewModel newInstance(FeedRepository feedRepository,
                                            LikeInteractor likeInteractor,
                                            FavoriteService favoriteService,
                                            ShareRepository shareRepo) {
        return new FeedViewModel(feedRepository, likeInteractor, favoriteService, shareRepo);
    }

    @Override
    public FeedViewModel get() {
        // Every call pulls from all providers and constructs a new FeedViewModel.
        FeedViewModel instance = newInstance(feedRepository.get(), likeInteractor.get(), favoriteService
                .get(), shareRepo.get());
        // Member injection runs after construction, in this fixed order, before the instance is
        // returned.
        BasePresenterInjector.setAnalyticsTracker(instance, analyticsTracker.get());
        BasePresenterInjector.setInteractor(instance, interactor.get());
        BasePresenterInjector.setErrorHandler(instance, errorHandler.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }
}
