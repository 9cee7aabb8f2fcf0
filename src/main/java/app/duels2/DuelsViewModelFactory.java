/*
 * Supplies DuelsViewModel instances to Dagger from eight providers and holds no other state. The
 * like interactor, favorite service, duel repository and share repository reach the constructor
 * through newInstance; the analytics tracker, forwarding data source, error handler and report
 * factory are then written onto the finished object by BasePresenterInjector. Since each get()
 * resolves all eight providers again, two view models share a dependency only when its provider is
 * scoped to return the same object.
 */
package app.duels2;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.DuelRepository;
import app.content.FavoriteService;
import app.content.ForwardingDataSource;
import app.content.ShareRepository;

import error.ErrorHandler;

import app.likes.LikeInteractor;


/**
 * Builds DuelsViewModel. Four services go to the constructor, and four more are set afterwards
 * through BasePresenterInjector.
 */
public final class DuelsViewModelFactory implements Factory<DuelsViewModel> {
    /**
     * Fields are in constructor order: the first four feed the DuelsViewModel constructor, the
     * last four the BasePresenterInjector setters.
     */
    private final Provider<LikeInteractor> likeInteractorProvider;
    private final Provider<FavoriteService> favoriteServiceProvider;
    private final Provider<DuelRepository> duelRepositoryProvider;
    private final Provider<ShareRepository> shareRepositoryProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<ForwardingDataSource> forwardingDataSourceProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<ReportFactory> reportFactoryProvider;

    /**
     * Private, so outside code goes through create, which forwards its arguments in the same
     * order.
     */
    private DuelsViewModelFactory(Provider<LikeInteractor> likeInteractorProvider,
                                   Provider<FavoriteService> favoriteServiceProvider,
                                   Provider<DuelRepository> duelRepositoryProvider,
                                   Provider<ShareRepository> shareRepositoryProvider,
                                   Provider<AnalyticsTracker> analyticsProvider,
                                   Provider<ForwardingDataSource> forwardingDataSourceProvider,
                                   Provider<ErrorHandler> errorHandlerProvider,
                                   Provider<ReportFactory> reportFactoryProvider) {
        this.likeInteractorProvider = likeInteractorProvider;
        this.favoriteServiceProvider = favoriteServiceProvider;
        this.duelRepositoryProvider = duelRepositoryProvider;
        this.shareRepositoryProvider = shareRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.forwardingDataSourceProvider = forwardingDataSourceProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    /**
     * All eight provider types differ, so passing them in the wrong order fails to compile instead
     * of crossing dependencies.
     */
    public static DuelsViewModelFactory create(Provider<LikeInteractor> likeInteractorProvider,
                                                Provider<FavoriteService> favoriteServiceProvider,
                                                Provider<DuelRepository> duelRepositoryProvider,
                                                Provider<ShareRepository> shareRepositoryProvider,
                                                Provider<AnalyticsTracker> analyticsProvider,
                                                Provider<ForwardingDataSource> forwardingDataSourceProvider,
                                                Provider<ErrorHandler> errorHandlerProvider,
                                                Provider<ReportFactory> reportFactoryProvider) {
        return new DuelsViewModelFactory(likeInteractorProvider, favoriteServiceProvider, duelRepositoryProvider, shareRepositoryProvider, analyticsProvider, forwardingDataSourceProvider, errorHandlerProvider, reportFactoryProvider);
    }

    /**
     * The instance returned here has only its constructor arguments. The four base fields stay
     * unset until the setters in get() run.
     */
    public static DuelsViewModel newInstance(LikeInteractor likeInteractor, FavoriteService favoriteService, DuelRepository duelRepository, ShareRepository shareRepository) {
        // Argument order matches the DuelsViewModel constructor: like interactor, favorite
        // service, duel repository, share repository.
        return new DuelsViewModel(likeInteractor, favoriteService, duelRepository, shareRepository);
    }

    @Override
    public DuelsViewModel get() {
        // Each call creates a new view model and reads every provider once.
        DuelsViewModel instance = newInstance(this.likeInteractorProvider.get(), this.favoriteServiceProvider.get(), this.duelRepositoryProvider.get(), this.shareRepositoryProvider.get());
        // These setters run after the constructor, so DuelsViewModel must not use these fields
        // while it is being built. Providers are matched by type: AnalyticsTracker goes to
        // setAnalyticsTracker, ForwardingDataSource to setInteractor, ErrorHandler to
        // setErrorHandler.
        BasePresenterInjector.setAnalyticsTracker(instance, this.analyticsProvider.get());
        BasePresenterInjector.setInteractor(instance, this.forwardingDataSourceProvider.get());
        // Providers are read one at a time in this order, so one that throws here leaves the later
        // providers unread, and get() fails without returning the view model.
        BasePresenterInjector.setErrorHandler(instance, this.errorHandlerProvider.get());
        BasePresenterInjector.setReportFactory(instance, this.reportFactoryProvider.get());
        // Dagger receives the view model only after all four setters have run.
        return instance;
    }
}
