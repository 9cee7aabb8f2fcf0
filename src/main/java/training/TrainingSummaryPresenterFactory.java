package training;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;
import app.content.TrainingInteractor;
import app.reports.ReportRepository;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TrainingCategoriesViewModel on each get call. The constructor takes the interactor
 * and report repository; four BasePresenterInjector setters then fill the base dependencies. Names
 * mislead: schedulerProvider supplies the ReportRepository, routerProvider the AnalyticsTracker,
 * analyticsProvider the ForwardingDataSource, and clockProvider the ErrorHandler.
 */
public final class TrainingSummaryPresenterFactory implements Factory<TrainingCategoriesViewModel> {
    private final Provider<TrainingInteractor> repositoryProvider;

    private final Provider<ReportRepository> schedulerProvider;

    private final Provider<AnalyticsTracker> routerProvider;

    private final Provider<ForwardingDataSource> analyticsProvider;

    private final Provider<ErrorHandler> clockProvider;

    private final Provider<ReportFactory> reportFactoryProvider;

    /**
     * Private, so instances come only from create.
     */
    private TrainingSummaryPresenterFactory(Provider<TrainingInteractor> repositoryProvider, Provider<ReportRepository> schedulerProvider, Provider<AnalyticsTracker> routerProvider, Provider<ForwardingDataSource> analyticsProvider, Provider<ErrorHandler> clockProvider, Provider<ReportFactory> reportFactoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.routerProvider = routerProvider;
        this.analyticsProvider = analyticsProvider;
        this.clockProvider = clockProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static TrainingSummaryPresenterFactory create(Provider<TrainingInteractor> repositoryProvider, Provider<ReportRepository> schedulerProvider, Provider<AnalyticsTracker> routerProvider, Provider<ForwardingDataSource> analyticsProvider, Provider<ErrorHandler> clockProvider, Provider<ReportFactory> reportFactoryProvider) {
        return new TrainingSummaryPresenterFactory(repositoryProvider, schedulerProvider, routerProvider, analyticsProvider, clockProvider, reportFactoryProvider);
    }

    /**
     * Returns an instance without the base setters applied.
     */
    public static TrainingCategoriesViewModel newInstance(TrainingInteractor service, ReportRepository provider) {
        return new TrainingCategoriesViewModel(service, provider);
    }

    @Override
    public TrainingCategoriesViewModel get() {
        final TrainingCategoriesViewModel instance = newInstance(repositoryProvider.get(), schedulerProvider.get());
        // Same object as instance; the setters modify it in place.
        final TrainingCategoriesViewModel presenter = instance;
        BasePresenterInjector.setAnalyticsTracker(presenter, routerProvider.get());
        BasePresenterInjector.setInteractor(presenter, analyticsProvider.get());
        BasePresenterInjector.setErrorHandler(presenter, clockProvider.get());
        BasePresenterInjector.setReportFactory(presenter, reportFactoryProvider.get());

        return instance;
    }
}
