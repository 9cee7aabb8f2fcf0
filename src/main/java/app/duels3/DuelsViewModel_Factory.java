/*
 * Builds DuelsViewModel instances for dependency injection. create() stores five providers. Each
 * get() constructs a view model from the repository and then fills the four BasePresenter
 * dependencies through BasePresenterInjector. Every get() returns a new instance and asks each
 * provider once.
 */
package app.duels3;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import error.ErrorHandler;

import app.content.AnalyticsTracker;
import app.content.DuelRepository;
import app.content.ForwardingDataSource;


public final class DuelsViewModel_Factory
    implements Factory<DuelsViewModel> {
  /**
   * AnalyticsTracker goes to setAnalyticsTracker, ForwardingDataSource to setInteractor, and
   * ErrorHandler to setErrorHandler.
   */
  private final Provider<DuelRepository> repositoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ForwardingDataSource> forwardingDataSourceProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ReportFactory> reportFactoryProvider;

  /**
   * Private, so instances come only from create().
   */
  private DuelsViewModel_Factory(Provider<DuelRepository> repositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ForwardingDataSource> forwardingDataSourceProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReportFactory> reportFactoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.forwardingDataSourceProvider = forwardingDataSourceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.reportFactoryProvider = reportFactoryProvider;
  }

  @Override
  public DuelsViewModel get() {
    // The repository goes in through the constructor and the rest are set afterwards, so the view
    // model's constructor runs before the tracker, interactor, error handler and report factory
    // are set.
    DuelsViewModel instance = newInstance(repositoryProvider.get());
    BasePresenterInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    BasePresenterInjector.setInteractor(instance, forwardingDataSourceProvider.get());
    BasePresenterInjector.setErrorHandler(instance, errorHandlerProvider.get());
    // ReportFactory is set last, through setReportFactory.
    BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());
    return instance;
  }

  public static DuelsViewModel_Factory create(Provider<DuelRepository> repositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ForwardingDataSource> forwardingDataSourceProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReportFactory> reportFactoryProvider) {
    return new DuelsViewModel_Factory(repositoryProvider, analyticsTrackerProvider, forwardingDataSourceProvider, errorHandlerProvider, reportFactoryProvider);
  }

  /**
   * Builds a view model from the repository alone; the setter dependencies stay unset unless get()
   * is used.
   */
  public static DuelsViewModel newInstance(DuelRepository repository) {
    return new DuelsViewModel(repository);
  }
}
