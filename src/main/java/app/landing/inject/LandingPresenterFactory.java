/*
 * Builds LandingViewModel instances through the d_2 interface. Eight dependencies go into the
 * constructor, and four more are set afterwards through BasePresenterInjector. get() is called on
 * each of the twelve h_2 fields once for every view model built, so every get() call yields a
 * fresh LandingViewModel. create() is the only way to obtain the factory, since the constructor is
 * private.
 */
package app.landing.inject;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.delivery.screens.landing.LandingViewModel;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.DiskInteractor;
import app.content.DuelRepository;
import app.content.FeedRepository;
import app.content.ForwardingDataSource;
import app.content.NotificationHandler;
import app.content.TrainingRepository;

import app.deeplink2.DeepLinkService;

import error.ErrorHandler;

import rn.d_2;
import rn.h_2;

public final class LandingPresenterFactory implements d_2<LandingViewModel> {
    private final h_2<AuthManager> authManager;
    private final h_2<DuelRepository> duelRepository;
    private final h_2<FeedRepository> feedRepository;
    private final h_2<ForwardingDataSource> forwardingDataSource;
    private final h_2<DiskInteractor> diskInteractor;
    private final h_2<ErrorHandler> errorHandler;
    private final h_2<NotificationHandler> notificationHandler;
    /**
     * This field and notificationHandler both hold NotificationHandler values and reach the view
     * model in separate constructor positions, fifth and seventh. Swapping them would still
     * compile and would silently exchange the two.
     */
    private final h_2<NotificationHandler> tracker;
    private final h_2<AnalyticsTracker> analyticsTracker;
    private final h_2<DeepLinkService> deepLinkService;
    private final h_2<ReportFactory> reportFactory;
    private final h_2<TrainingRepository> trainingRepository;

    /**
     * The parameter order follows the view model's constructor rather than the field declarations.
     * create() and get() must keep this order, because several positions share a type.
     */
    private LandingPresenterFactory(h_2<TrainingRepository> trainingRepository,
            h_2<FeedRepository> feedRepository,
            h_2<DuelRepository> duelRepository,
            h_2<AuthManager> authManager,
            h_2<NotificationHandler> notificationHandler,
            h_2<DeepLinkService> deepLinkService,
            h_2<NotificationHandler> tracker,
            h_2<DiskInteractor> diskInteractor,
            h_2<AnalyticsTracker> analyticsTracker,
            h_2<ForwardingDataSource> forwardingDataSource,
            h_2<ErrorHandler> errorHandler,
            h_2<ReportFactory> reportFactory) {
        this.trainingRepository = trainingRepository;
        this.feedRepository = feedRepository;
        this.duelRepository = duelRepository;
        this.authManager = authManager;
        this.notificationHandler = notificationHandler;
        this.deepLinkService = deepLinkService;
        this.tracker = tracker;
        this.diskInteractor = diskInteractor;
        this.analyticsTracker = analyticsTracker;
        this.forwardingDataSource = forwardingDataSource;
        this.errorHandler = errorHandler;
        this.reportFactory = reportFactory;
    }

    public static LandingPresenterFactory create(h_2<TrainingRepository> trainingRepository,
            h_2<FeedRepository> feedRepository,
            h_2<DuelRepository> duelRepository,
            h_2<AuthManager> authManager,
            h_2<NotificationHandler> notificationHandler,
            h_2<DeepLinkService> deepLinkService,
            h_2<NotificationHandler> tracker,
            h_2<DiskInteractor> diskInteractor,
            h_2<AnalyticsTracker> analyticsTracker,
            h_2<ForwardingDataSource> forwardingDataSource,
            h_2<ErrorHandler> errorHandler,
            h_2<ReportFactory> reportFactory) {
        return new LandingPresenterFactory(trainingRepository, feedRepository, duelRepository, authManager, notificationHandler, deepLinkService, tracker, diskInteractor, analyticsTracker, forwardingDataSource, errorHandler, reportFactory);
    }

    /**
     * Makes a view model with only the constructor dependencies. The analytics tracker, forwarding
     * data source, error handler and report factory are left for the caller to set.
     */
    public static LandingViewModel newInstance(TrainingRepository trainingRepository,
                                               FeedRepository feedRepository,
                                               DuelRepository duelRepository,
                                               AuthManager authManager,
                                               NotificationHandler notificationHandler,
                                               DeepLinkService deepLinkService,
                                               NotificationHandler tracker,
                                               DiskInteractor diskInteractor) {
        return new LandingViewModel(trainingRepository, feedRepository, duelRepository, authManager, notificationHandler, deepLinkService, tracker, diskInteractor);
    }

    @Override
    public LandingViewModel get() {
        // Values are fetched in constructor order: training, feed, duel, auth, notification
        // handler, deep link, tracker, disk.
        LandingViewModel instance = newInstance(this.trainingRepository.get(), this.feedRepository.get(), this.duelRepository.get(), this.authManager.get(), this.notificationHandler.get(), this.deepLinkService.get(), this.tracker.get(), this.diskInteractor.get());
        BasePresenterInjector.setAnalyticsTracker(instance, this.analyticsTracker.get());
        // The forwarding data source fills the interactor slot through setInteractor, as
        // ReportPresenterFactory also does.
        BasePresenterInjector.setInteractor(instance, this.forwardingDataSource.get());
        BasePresenterInjector.setErrorHandler(instance, this.errorHandler.get());
        BasePresenterInjector.setReportFactory(instance, this.reportFactory.get());
        // The view model is returned only after all four setters have run, so callers of get()
        // never receive it without these dependencies.
        return instance;
    }
}
