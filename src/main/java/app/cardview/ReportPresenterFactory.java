package app.cardview;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ExamAttemptApi;
import app.content.ForwardingDataSource;

import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a fresh CardActionsViewModel per get(); only the ExamAttemptApi goes through the
 * constructor, and the other four dependencies are set afterwards.
 */
public final class ReportPresenterFactory implements Factory<CardActionsViewModel> {
    private final Provider<ExamAttemptApi> sourcePresenterProvider;
    private final Provider<AnalyticsTracker> callbackProvider;
    private final Provider<ForwardingDataSource> cacheProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<ReportFactory> reportFactoryProvider;

    private ReportPresenterFactory(Provider<ExamAttemptApi> sourcePresenterProvider,
                                   Provider<AnalyticsTracker> callbackProvider,
                                   Provider<ForwardingDataSource> cacheProvider,
                                   Provider<ErrorHandler> errorHandlerProvider,
                                   Provider<ReportFactory> reportFactoryProvider) {
        this.sourcePresenterProvider = sourcePresenterProvider;
        this.callbackProvider = callbackProvider;
        this.cacheProvider = cacheProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static ReportPresenterFactory create(Provider<ExamAttemptApi> sourcePresenterProvider,
                                                Provider<AnalyticsTracker> callbackProvider,
                                                Provider<ForwardingDataSource> cacheProvider,
                                                Provider<ErrorHandler> errorHandlerProvider,
                                                Provider<ReportFactory> reportFactoryProvider) {
        return new ReportPresenterFactory(sourcePresenterProvider, callbackProvider, cacheProvider, errorHandlerProvider, reportFactoryProvider);
    }

    /**
     * Constructor-only instance: the four members set in get() stay unset when this is called
     * directly.
     */
    public static CardActionsViewModel newInstance(ExamAttemptApi sourcePresenter) {
        return new CardActionsViewModel(sourcePresenter);
    }

    @Override public CardActionsViewModel get() {
        // Each provider's get() is called exactly once per view model built here.
        CardActionsViewModel instance = newInstance(sourcePresenterProvider.get());
        // The AnalyticsTracker becomes the message displayer and the ForwardingDataSource becomes
        // the interactor; the setter chosen decides the role, not the provider field name.
        BasePresenterInjector.setAnalyticsTracker(instance, callbackProvider.get());
        BasePresenterInjector.setInteractor(instance, cacheProvider.get());
        BasePresenterInjector.setErrorHandler(instance, errorHandlerProvider.get());
        BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());
        return instance;
    }
}
