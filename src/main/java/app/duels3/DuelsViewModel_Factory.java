package app.duels3;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import error.ErrorHandler;

import app.content.AnalyticsTracker;
import app.content.DuelRepository;
import app.content.ForwardingDataSource;


/**
 * Builds a DuelsViewModel and fills in its base presenter dependencies.
 */
public final class DuelsViewModel_Factory
    implements Factory<DuelsViewModel> {
  /**
   * Field names do not match their types, so go by the type: AnalyticsTracker goes to
   * setAnalyticsTracker, ForwardingDataSource to setInteractor, and ErrorHandler to
   * setErrorHandler.
   */
  private final Provider<DuelRepository> repositoryProvider;

  private final Provider<AnalyticsTracker> dataSourceProvider;

  private final Provider<ForwardingDataSource> sessionProvider;

  private final Provider<ErrorHandler> analyticsProvider;

  private final Provider<ReportFactory> reportFactoryProvider;

  private DuelsViewModel_Factory(Provider<DuelRepository> repositoryProvider,
      Provider<AnalyticsTracker> dataSourceProvider,
      Provider<ForwardingDataSource> sessionProvider,
      Provider<ErrorHandler> analyticsProvider,
      Provider<ReportFactory> reportFactoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
    this.reportFactoryProvider = reportFactoryProvider;
  }

  @Override
  public DuelsViewModel get() {
    // Each get() returns a new instance. The setters run after construction, so the constructor
    // cannot rely on them.
    DuelsViewModel instance = newInstance(repositoryProvider.get());
    BasePresenterInjector.setAnalyticsTracker(instance, dataSourceProvider.get());
    BasePresenterInjector.setInteractor(instance, sessionProvider.get());
    BasePresenterInjector.setErrorHandler(instance, analyticsProvider.get());
    BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());
    return instance;
  }

  public static DuelsViewModel_Factory create(Provider<DuelRepository> repositoryProvider,
      Provider<AnalyticsTracker> dataSourceProvider,
      Provider<ForwardingDataSource> sessionProvider,
      Provider<ErrorHandler> analyticsProvider,
      Provider<ReportFactory> reportFactoryProvider) {
    return new DuelsViewModel_Factory(repositoryProvider, dataSourceProvider, sessionProvider, analyticsProvider, reportFactoryProvider);
  }

  /**
   * Sets only the repository; the four presenter setters in get() are not applied.
   */
  public static DuelsViewModel newInstance(DuelRepository repository) {
    return new DuelsViewModel(repository);
  }
}
