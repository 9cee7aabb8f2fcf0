/*
 * Builds a new TrainingListPresenter on each get call. The constructor takes the interactor and
 * report repository providers; the other four providers feed BasePresenterInjector setters
 * afterwards. Every provider is queried again on each call. Field names do not match what they
 * supply: messageDisplayerProvider supplies the AnalyticsTracker, and interactorProvider supplies
 * the ForwardingDataSource.
 */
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

public final class TrainingListPresenterFactory implements Factory<TrainingListPresenter> {
    private final Provider<TrainingInteractor> repositoryProvider;

    private final Provider<ReportRepository> reportRepositoryProvider;

    private final Provider<AnalyticsTracker> messageDisplayerProvider;

    private final Provider<ForwardingDataSource> interactorProvider;

    private final Provider<ErrorHandler> errorLoggerProvider;

    private final Provider<ReportFactory> reportFactoryProvider;

    /**
     * Private, so create is the only way to obtain a factory.
     */
    private TrainingListPresenterFactory(Provider<TrainingInteractor> repositoryProvider, Provider<ReportRepository> reportRepositoryProvider, Provider<AnalyticsTracker> messageDisplayerProvider, Provider<ForwardingDataSource> interactorProvider, Provider<ErrorHandler> errorLoggerProvider, Provider<ReportFactory> reportFactoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.reportRepositoryProvider = reportRepositoryProvider;
        this.messageDisplayerProvider = messageDisplayerProvider;
        this.interactorProvider = interactorProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static TrainingListPresenterFactory create(Provider<TrainingInteractor> repositoryProvider, Provider<ReportRepository> reportRepositoryProvider, Provider<AnalyticsTracker> messageDisplayerProvider, Provider<ForwardingDataSource> interactorProvider, Provider<ErrorHandler> errorLoggerProvider, Provider<ReportFactory> reportFactoryProvider) {
        return new TrainingListPresenterFactory(repositoryProvider, reportRepositoryProvider, messageDisplayerProvider, interactorProvider, errorLoggerProvider, reportFactoryProvider);
    }

    /**
     * Skips the four base setters, so the presenter's base dependencies are left unset.
     */
    public static TrainingListPresenter newInstance(TrainingInteractor service, ReportRepository reportRepository) {
        return new TrainingListPresenter(service, reportRepository);
    }

    @Override
    public TrainingListPresenter get() {
        // The constructor already subscribes to the repository and the service before the setters
        // below run, so constructor code must not depend on the base fields they set.
        final TrainingListPresenter instance = newInstance(repositoryProvider.get(), reportRepositoryProvider.get());
        BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayerProvider.get());
        BasePresenterInjector.setInteractor(instance, interactorProvider.get());
        BasePresenterInjector.setErrorHandler(instance, errorLoggerProvider.get());
        BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());

        return instance;
    }
}
