package app.evmevio.inject;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;

import app.reports.sync.ReportsInteractor;

import error.ErrorHandler;

import rn.d_2;
import rn.h_2;

/**
 * Builds a ReportPresenter from reportsInteractor alone. The other four dependencies are set
 * afterwards through BasePresenterInjector.
 */
public final class ReportPresenterFactory implements d_2<ReportPresenter> {
    private final h_2<ReportsInteractor> reportsInteractor;
    private final h_2<ReportFactory> reportFactory;
    private final h_2<ForwardingDataSource> forwardingDataSource;
    private final h_2<ErrorHandler> errorHandler;
    private final h_2<AnalyticsTracker> analyticsTracker;

    /**
     * Parameter order differs from field order. create takes the same order as this constructor.
     */
    private ReportPresenterFactory(h_2<ReportsInteractor> reportsInteractor, h_2<AnalyticsTracker> analyticsTracker, h_2<ForwardingDataSource> forwardingDataSource, h_2<ErrorHandler> errorHandler, h_2<ReportFactory> reportFactory) {
        this.reportsInteractor = reportsInteractor;
        this.analyticsTracker = analyticsTracker;
        this.forwardingDataSource = forwardingDataSource;
        this.errorHandler = errorHandler;
        this.reportFactory = reportFactory;
    }

    public static ReportPresenterFactory create(h_2<ReportsInteractor> reportsInteractor, h_2<AnalyticsTracker> analyticsTracker, h_2<ForwardingDataSource> forwardingDataSource, h_2<ErrorHandler> errorHandler, h_2<ReportFactory> reportFactory) {
        return new ReportPresenterFactory(reportsInteractor, analyticsTracker, forwardingDataSource, errorHandler, reportFactory);
    }

    /**
     * Passes only the interactor. An instance made here lacks the four base fields that get()
     * sets.
     */
    public static ReportPresenter newInstance(ReportsInteractor reportsInteractor) {
        return new ReportPresenter(reportsInteractor);
    }

    /**
     * A new presenter on every call. All four setters run before it is returned, so no caller sees
     * it half-wired.
     */
    @Override
    public ReportPresenter get() {
        ReportPresenter instance = newInstance(this.reportsInteractor.get());
        BasePresenterInjector.setMessageDisplayer(instance, this.analyticsTracker.get());
        BasePresenterInjector.setInteractor(instance, this.forwardingDataSource.get());
        BasePresenterInjector.setErrorLogger(instance, this.errorHandler.get());
        BasePresenterInjector.setReportFactory(instance, this.reportFactory.get());
        return instance;
    }
}
