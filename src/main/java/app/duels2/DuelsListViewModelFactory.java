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
    private final Provider<DuelRepository> presenterProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<ForwardingDataSource> shareProvider;
    private final Provider<ErrorHandler> statsProvider;
    private final Provider<ReportFactory> reportFactoryProvider;

    private DuelsListViewModelFactory(Provider<DuelRepository> presenterProvider,
                                  Provider<AnalyticsTracker> analyticsProvider,
                                  Provider<ForwardingDataSource> shareProvider,
                                  Provider<ErrorHandler> statsProvider,
                                  Provider<ReportFactory> reportFactoryProvider) {
        this.presenterProvider = presenterProvider;
        this.analyticsProvider = analyticsProvider;
        this.shareProvider = shareProvider;
        this.statsProvider = statsProvider;
        this.reportFactoryProvider = reportFactoryProvider;
    }

    public static DuelsListViewModelFactory create(Provider<DuelRepository> presenterProvider,
                                               Provider<AnalyticsTracker> analyticsProvider,
                                               Provider<ForwardingDataSource> shareProvider,
                                               Provider<ErrorHandler> statsProvider,
                                               Provider<ReportFactory> reportFactoryProvider) {
        return new DuelsListViewModelFactory(presenterProvider, analyticsProvider, shareProvider, statsProvider, reportFactoryProvider);
    }

    public static DuelsListViewModel newInstance(DuelRepository duelRepository) {
        return new DuelsListViewModel(duelRepository);
    }

    @Override
    public DuelsListViewModel get() {
        DuelsListViewModel instance = newInstance(this.presenterProvider.get());
        BasePresenterInjector.setMessageDisplayer(instance, this.analyticsProvider.get());
        BasePresenterInjector.setInteractor(instance, this.shareProvider.get());
        BasePresenterInjector.setErrorLogger(instance, this.statsProvider.get());
        BasePresenterInjector.setReportFactory(instance, this.reportFactoryProvider.get());
        return instance;
    }
}
