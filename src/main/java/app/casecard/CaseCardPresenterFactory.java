package app.casecard;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.CardCommentRepository;
import app.content.ForwardingDataSource;

import error.ErrorHandler;

import rn.d_2;
import rn.h_2;

/**
 * Builds a new presenter on every get(). The repository goes through the constructor and the rest
 * is set afterwards via BasePresenterInjector.
 */
public final class CaseCardPresenterFactory implements d_2<CaseCardPresenter> {
    private final h_2<CardCommentRepository> repositoryProvider;
    private final h_2<AnalyticsTracker> apiProvider;
    private final h_2<ForwardingDataSource> sessionProvider;
    private final h_2<ErrorHandler> analyticsProvider;
    private final h_2<ReportFactory> reportFactoryProvider;

    private CaseCardPresenterFactory(
        h_2<CardCommentRepository> repositoryProvider,
        h_2<AnalyticsTracker> apiProvider, h_2<ForwardingDataSource> sessionProvider,
        h_2<ErrorHandler> analyticsProvider,
        h_2<ReportFactory> reportFactoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static CaseCardPresenterFactory create(
        h_2<CardCommentRepository> repositoryProvider,
        h_2<AnalyticsTracker> apiProvider, h_2<ForwardingDataSource> sessionProvider,
        h_2<ErrorHandler> analyticsProvider,
        h_2<ReportFactory> reportFactoryProvider) {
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
        BasePresenterInjector.setMessageDisplayer(instance, apiProvider.get());
        BasePresenterInjector.setInteractor(instance, sessionProvider.get());
        BasePresenterInjector.setErrorLogger(instance, analyticsProvider.get());
        BasePresenterInjector.setReportFactory(instance,reportFactoryProvider.get());
        return instance;
    }
}
