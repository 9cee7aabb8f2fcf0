package app.casecard;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.CardCommentRepository;
import app.content.ForwardingDataSource;

import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new presenter on every get(). The repository goes through the constructor and the rest
 * is set afterwards via BasePresenterInjector.
 */
public final class CaseCardPresenterFactory implements Factory<CaseCardPresenter> {
    private final Provider<CardCommentRepository> repositoryProvider;
    private final Provider<AnalyticsTracker> apiProvider;
    private final Provider<ForwardingDataSource> sessionProvider;
    private final Provider<ErrorHandler> analyticsProvider;
    private final Provider<ReportFactory> reportFactoryProvider;

    private CaseCardPresenterFactory(
        Provider<CardCommentRepository> repositoryProvider,
        Provider<AnalyticsTracker> apiProvider, Provider<ForwardingDataSource> sessionProvider,
        Provider<ErrorHandler> analyticsProvider,
        Provider<ReportFactory> reportFactoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static CaseCardPresenterFactory create(
        Provider<CardCommentRepository> repositoryProvider,
        Provider<AnalyticsTracker> apiProvider, Provider<ForwardingDataSource> sessionProvider,
        Provider<ErrorHandler> analyticsProvider,
        Provider<ReportFactory> reportFactoryProvider) {
        return new CaseCardPresenterFactory(repositoryProvider, apiProvider, sessionProvider, analyticsProvider,reportFactoryProvider);
    }

    /**
     * Uses the default shuffler, so answer order is randomized.
     */
    public static CaseCardPresenter newInstance(CardCommentRepository repository
                                                ) {
        return new CaseCardPresenter(repository);
    }

    @Override
    public CaseCardPresenter get() {
        CaseCardPresenter instance = newInstance(repositoryProvider.get());
        // Field names differ from what they feed: the AnalyticsTracker becomes the message
        // displayer, ForwardingDataSource the interactor, ErrorHandler the error logger.
        BasePresenterInjector.setAnalyticsTracker(instance, apiProvider.get());
        BasePresenterInjector.setInteractor(instance, sessionProvider.get());
        BasePresenterInjector.setErrorHandler(instance, analyticsProvider.get());
        BasePresenterInjector.setReportFactory(instance,reportFactoryProvider.get());
        return instance;
    }
}
