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
 * Provider for TrainingListPresenter. Each get() builds a new presenter.
 */
public final class TrainingListPresenterFactory implements Factory<TrainingListPresenter> {
    private final Provider<TrainingInteractor> repositoryProvider;

    /**
     * Supplies a ReportRepository, which is passed to the constructor as the second argument.
     */
    private final Provider<ReportRepository> schedulerProvider;

    /**
     * The AnalyticsTracker from this provider is set as the message displayer.
     */
    private final Provider<AnalyticsTracker> routerProvider;

    /**
     * The ForwardingDataSource from this provider becomes the presenter's interactor.
     */
    private final Provider<ForwardingDataSource> analyticsProvider;

    /**
     * The ErrorHandler from this provider is set as the error logger.
     */
    private final Provider<ErrorHandler> clockProvider;

    private final Provider<ReportFactory> reportFactoryProvider;

    private TrainingListPresenterFactory(Provider<TrainingInteractor> repositoryProvider, Provider<ReportRepository> schedulerProvider, Provider<AnalyticsTracker> routerProvider, Provider<ForwardingDataSource> analyticsProvider, Provider<ErrorHandler> clockProvider, Provider<ReportFactory> reportFactoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.routerProvider = routerProvider;
        this.analyticsProvider = analyticsProvider;
        this.clockProvider = clockProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static TrainingListPresenterFactory create(Provider<TrainingInteractor> repositoryProvider, Provider<ReportRepository> schedulerProvider, Provider<AnalyticsTracker> routerProvider, Provider<ForwardingDataSource> analyticsProvider, Provider<ErrorHandler> clockProvider, Provider<ReportFactory> reportFactoryProvider) {
        return new TrainingListPresenterFactory(repositoryProvider, schedulerProvider, routerProvider, analyticsProvider, clockProvider, reportFactoryProvider);
    }

    /**
     * Builds the presenter without the four BasePresenter fields; get() sets those afterwards.
     */
    public static TrainingListPresenter newInstance(TrainingInteractor service, ReportRepository provider) {
        return new TrainingListPresenter(service, provider);
    }

    @Override
    public TrainingListPresenter get() {
        // The constructor already subscribes to the repository, before the four setters below run.
        final TrainingListPresenter instance = newInstance(repositoryProvider.get(), schedulerProvider.get());
        // Refers to the same object as instance.
        final TrainingListPresenter presenter = instance;
        BasePresenterInjector.setAnalyticsTracker(presenter, routerProvider.get());
        BasePresenterInjector.setInteractor(presenter, analyticsProvider.get());
        BasePresenterInjector.setErrorHandler(presenter, clockProvider.get());
        BasePresenterInjector.setReportFactory(presenter, reportFactoryProvider.get());

        return instance;
    }
}
