/*
 * Builds DuelsListViewModel instances for Dagger. The repository is the only constructor argument;
 * the analytics tracker, forwarding data source, error handler and report factory are applied
 * afterwards through BasePresenterInjector. create only stores the five providers, and every get()
 * makes a new view model and reads each provider once, so any sharing comes from the providers'
 * scopes.
 */
package app.duels2;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.DuelRepository;
import app.content.ForwardingDataSource;

import error.ErrorHandler;


public final class DuelsListViewModelFactory implements Factory<DuelsListViewModel> {
    private final Provider<DuelRepository> duelRepositoryProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<ForwardingDataSource> forwardingDataSourceProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<ReportFactory> reportFactoryProvider;

    /**
     * Private, so instances come from create, which passes the providers through in the same
     * order.
     */
    private DuelsListViewModelFactory(Provider<DuelRepository> duelRepositoryProvider,
                                  Provider<AnalyticsTracker> analyticsProvider,
                                  Provider<ForwardingDataSource> forwardingDataSourceProvider,
                                  Provider<ErrorHandler> errorHandlerProvider,
                                  Provider<ReportFactory> reportFactoryProvider) {
        this.duelRepositoryProvider = duelRepositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.forwardingDataSourceProvider = forwardingDataSourceProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static DuelsListViewModelFactory create(Provider<DuelRepository> duelRepositoryProvider,
                                               Provider<AnalyticsTracker> analyticsProvider,
                                               Provider<ForwardingDataSource> forwardingDataSourceProvider,
                                               Provider<ErrorHandler> errorHandlerProvider,
                                               Provider<ReportFactory> reportFactoryProvider) {
        return new DuelsListViewModelFactory(duelRepositoryProvider, analyticsProvider, forwardingDataSourceProvider, errorHandlerProvider, reportFactoryProvider);
    }

    /**
     * The view model returned here lacks the four base dependencies; only get() sets them.
     */
    public static DuelsListViewModel newInstance(DuelRepository duelRepository) {
        return new DuelsListViewModel(duelRepository);
    }

    @Override
    public DuelsListViewModel get() {
        DuelsListViewModel instance = newInstance(this.duelRepositoryProvider.get());
        // These setters run after the constructor has returned, so the constructor cannot use
        // these values; the forwarding data source becomes the interactor.
        BasePresenterInjector.setAnalyticsTracker(instance, this.analyticsProvider.get());
        BasePresenterInjector.setInteractor(instance, this.forwardingDataSourceProvider.get());
        BasePresenterInjector.setErrorHandler(instance, this.errorHandlerProvider.get());
        // If any provider throws, get() fails and the partly built view model is dropped.
        BasePresenterInjector.setReportFactory(instance, this.reportFactoryProvider.get());
        return instance;
    }
}
