/*
 * Builds ReportPresenter instances for Dagger. get() constructs a presenter from the reports
 * interactor, then fills four more dependencies through BasePresenterInjector setters. Each get()
 * call asks every provider for a fresh value and returns a new presenter, so nothing is cached
 * here. Callers obtain the factory through create(), because the constructor is private.
 */
package app.evmevio.inject;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;

import app.reports.sync.ReportsInteractor;

import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportPresenterFactory implements Factory<ReportPresenter> {
    private final Provider<ReportsInteractor> reportsInteractor;
    private final Provider<ReportFactory> reportFactory;
    private final Provider<ForwardingDataSource> forwardingDataSource;
    private final Provider<ErrorHandler> errorHandler;
    private final Provider<AnalyticsTracker> analyticsTracker;

    /**
     * The parameter order differs from the order in which the fields are declared. create() passes
     * its arguments in this same order, so the two must change together.
     */
    private ReportPresenterFactory(Provider<ReportsInteractor> reportsInteractor, Provider<AnalyticsTracker> analyticsTracker, Provider<ForwardingDataSource> forwardingDataSource, Provider<ErrorHandler> errorHandler, Provider<ReportFactory> reportFactory) {
        this.reportsInteractor = reportsInteractor;
        this.analyticsTracker = analyticsTracker;
        this.forwardingDataSource = forwardingDataSource;
        this.errorHandler = errorHandler;
        this.reportFactory = reportFactory;
    }

    public static ReportPresenterFactory create(Provider<ReportsInteractor> reportsInteractor, Provider<AnalyticsTracker> analyticsTracker, Provider<ForwardingDataSource> forwardingDataSource, Provider<ErrorHandler> errorHandler, Provider<ReportFactory> reportFactory) {
        return new ReportPresenterFactory(reportsInteractor, analyticsTracker, forwardingDataSource, errorHandler, reportFactory);
    }

    /**
     * Only the reports interactor goes through the constructor. A presenter made here lacks the
     * setter-injected dependencies that get() adds.
     */
    public static ReportPresenter newInstance(ReportsInteractor reportsInteractor) {
        return new ReportPresenter(reportsInteractor);
    }

    @Override
    public ReportPresenter get() {
        ReportPresenter instance = newInstance(this.reportsInteractor.get());
        BasePresenterInjector.setAnalyticsTracker(instance, this.analyticsTracker.get());
        // The forwarding data source is handed to setInteractor, so the presenter's interactor
        // slot holds this source.
        BasePresenterInjector.setInteractor(instance, this.forwardingDataSource.get());
        BasePresenterInjector.setErrorHandler(instance, this.errorHandler.get());
        BasePresenterInjector.setReportFactory(instance, this.reportFactory.get());
        return instance;
    }
}
