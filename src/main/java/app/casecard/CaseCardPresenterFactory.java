/*
 * Dagger factory that builds CaseCardPresenter instances from five providers. create only stores
 * the providers. Each get() calls newInstance with the repository, then hands the presenter and
 * one value from each remaining provider to BasePresenterInjector. Because newInstance takes only
 * the repository, presenters built here use the default shuffler.
 */
package app.casecard;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.CardCommentRepository;
import app.content.ForwardingDataSource;

import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CaseCardPresenterFactory implements Factory<CaseCardPresenter> {
    private final Provider<CardCommentRepository> repositoryProvider;
    private final Provider<AnalyticsTracker> messageDisplayerProvider;
    private final Provider<ForwardingDataSource> interactorProvider;
    private final Provider<ErrorHandler> errorLoggerProvider;
    private final Provider<ReportFactory> reportFactoryProvider;

    private CaseCardPresenterFactory(
        Provider<CardCommentRepository> repositoryProvider,
        Provider<AnalyticsTracker> messageDisplayerProvider, Provider<ForwardingDataSource> interactorProvider,
        Provider<ErrorHandler> errorLoggerProvider,
        Provider<ReportFactory> reportFactoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.messageDisplayerProvider = messageDisplayerProvider;
        this.interactorProvider = interactorProvider;
        this.errorLoggerProvider = errorLoggerProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    /**
     * The constructor is private, so factories come only through this method.
     */
    public static CaseCardPresenterFactory create(
        Provider<CardCommentRepository> repositoryProvider,
        Provider<AnalyticsTracker> messageDisplayerProvider, Provider<ForwardingDataSource> interactorProvider,
        Provider<ErrorHandler> errorLoggerProvider,
        Provider<ReportFactory> reportFactoryProvider) {
        return new CaseCardPresenterFactory(repositoryProvider, messageDisplayerProvider, interactorProvider, errorLoggerProvider,reportFactoryProvider);
    }

    /**
     * Sets only the repository. The other dependencies must be injected afterwards, as get does,
     * before the presenter opens a card.
     */
    public static CaseCardPresenter newInstance(CardCommentRepository repository
                                                ) {
        return new CaseCardPresenter(repository);
    }

    @Override
    public CaseCardPresenter get() {
        CaseCardPresenter instance = newInstance(repositoryProvider.get());
        // The AnalyticsTracker becomes the message
        // displayer, ForwardingDataSource the interactor, ErrorHandler the error logger.
        BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayerProvider.get());
        BasePresenterInjector.setInteractor(instance, interactorProvider.get());
        BasePresenterInjector.setErrorHandler(instance, errorLoggerProvider.get());
        // open and completeIfAllAnswered build their reports with reportFactory, so this must run
        // before a card is opened.
        BasePresenterInjector.setReportFactory(instance,reportFactoryProvider.get());
        return instance;
    }
}
