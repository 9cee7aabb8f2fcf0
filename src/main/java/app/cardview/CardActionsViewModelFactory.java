/*
 * Turns five injection providers into a Factory that yields a new CardActionsViewModel on each
 * get(). The constructor is private, so create is the only way to obtain the factory. get resolves
 * the providers, builds the view model through newInstance, and then routes four values through
 * BasePresenterInjector. Callers that need a fully populated view model must therefore use get
 * rather than newInstance.
 */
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
public final class CardActionsViewModelFactory implements Factory<CardActionsViewModel> {
    /**
     * Providers are kept instead of their values, so each get() asks them again; whether that
     * yields a new object or a shared one depends on how each provider is scoped.
     */
    private final Provider<ExamAttemptApi> examAttemptsInteractorProvider;
    private final Provider<AnalyticsTracker> messageDisplayerProvider;
    private final Provider<ForwardingDataSource> interactorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<ReportFactory> reportFactoryProvider;

    /**
     * Private: instances come only from create, which passes the five providers through in the
     * same order.
     */
    private CardActionsViewModelFactory(Provider<ExamAttemptApi> examAttemptsInteractorProvider,
                                   Provider<AnalyticsTracker> messageDisplayerProvider,
                                   Provider<ForwardingDataSource> interactorProvider,
                                   Provider<ErrorHandler> errorHandlerProvider,
                                   Provider<ReportFactory> reportFactoryProvider) {
        this.examAttemptsInteractorProvider = examAttemptsInteractorProvider;
        this.messageDisplayerProvider = messageDisplayerProvider;
        this.interactorProvider = interactorProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static CardActionsViewModelFactory create(Provider<ExamAttemptApi> examAttemptsInteractorProvider,
                                                Provider<AnalyticsTracker> messageDisplayerProvider,
                                                Provider<ForwardingDataSource> interactorProvider,
                                                Provider<ErrorHandler> errorHandlerProvider,
                                                Provider<ReportFactory> reportFactoryProvider) {
        return new CardActionsViewModelFactory(examAttemptsInteractorProvider, messageDisplayerProvider, interactorProvider, errorHandlerProvider, reportFactoryProvider);
    }

    /**
     * Constructor-only instance: the four members set in get() stay unset when this is called
     * directly.
     */
    public static CardActionsViewModel newInstance(ExamAttemptApi examAttemptsInteractor) {
        return new CardActionsViewModel(examAttemptsInteractor);
    }

    /**
     * The view model must exist before the four setters can write into it, and it is returned only
     * after all of them have run, so a caller of get() never receives a partly populated instance.
     */
    @Override public CardActionsViewModel get() {
        // Each provider's get() is called exactly once per view model built here.
        CardActionsViewModel instance = newInstance(examAttemptsInteractorProvider.get());
        // The AnalyticsTracker becomes the message displayer and the ForwardingDataSource becomes
        // the interactor.
        BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayerProvider.get());
        BasePresenterInjector.setInteractor(instance, interactorProvider.get());
        BasePresenterInjector.setErrorHandler(instance, errorHandlerProvider.get());
        BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());
        // The factory keeps no reference to the instance it returns, so two calls give two
        // independent view models.
        return instance;
    }
}
