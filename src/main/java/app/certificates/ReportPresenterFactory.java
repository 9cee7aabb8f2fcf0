package app.certificates;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.ForwardingDataSource;
import app.content.SyncSources;
import app.prefs.KeyValueStore;
import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for ThemeModeViewModel, which takes three dependencies in its constructor and four base
 * presenter members afterwards.
 */
public final class ReportPresenterFactory implements Factory<ThemeModeViewModel> {
  private final Provider<AuthManager> dataSource;

  private final Provider<SyncSources> repository;

  private final Provider<KeyValueStore> analytics;

  private final Provider<AnalyticsTracker> settings;

  private final Provider<ForwardingDataSource> networkStatus;

  private final Provider<ErrorHandler> resourceProvider;

  private final Provider<ReportFactory> reportFactory;

  private ReportPresenterFactory(Provider<AuthManager> dataSource,
      Provider<SyncSources> repository, Provider<KeyValueStore> analytics,
      Provider<AnalyticsTracker> settings,
      Provider<ForwardingDataSource> networkStatus,
      Provider<ErrorHandler> resourceProvider,
      Provider<ReportFactory> reportFactory) {
    this.dataSource = dataSource;
    this.repository = repository;
    this.analytics = analytics;
    this.settings = settings;
    this.networkStatus = networkStatus;
    this.resourceProvider = resourceProvider;
    this.reportFactory = reportFactory;
  }

  /**
   * The four base members are set through BasePresenterInjector only after the constructor
   * returns, so they are absent while it runs. A new instance is built on every call.
   */
  @Override
  public ThemeModeViewModel get() {
    ThemeModeViewModel instance = newInstance(
        dataSource.get(), repository.get(), analytics.get());
    BasePresenterInjector.setAnalyticsTracker(instance, settings.get());
    BasePresenterInjector.setInteractor(instance, networkStatus.get());
    BasePresenterInjector.setErrorHandler(instance, resourceProvider.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  public static ReportPresenterFactory create(Provider<AuthManager> dataSource,
      Provider<SyncSources> repository, Provider<KeyValueStore> analytics,
      Provider<AnalyticsTracker> settings,
      Provider<ForwardingDataSource> networkStatus,
      Provider<ErrorHandler> resourceProvider,
      Provider<ReportFactory> reportFactory) {
    return new ReportPresenterFactory(dataSource, repository, analytics, settings, networkStatus, resourceProvider, reportFactory);
  }

  /**
   * Passes only the constructor arguments; an instance made here alone has none of the four base
   * members.
   */
  public static ThemeModeViewModel newInstance(
      AuthManager dataSource,
      SyncSources repository,
      KeyValueStore analytics
  ) {
    return new ThemeModeViewModel(dataSource, repository, analytics);
  }
}
