package app.certificates;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.ForwardingDataSource;
import app.content.SyncSources;
import app.prefs.KeyValueStore;
import error.ErrorHandler;

import rn.d_2;
import rn.h_2;

/**
 * Provider for ThemeModeViewModel, which takes three dependencies in its constructor and four base
 * presenter members afterwards.
 */
public final class ReportPresenterFactory implements d_2<ThemeModeViewModel> {
  private final h_2<AuthManager> dataSource;

  private final h_2<SyncSources> repository;

  private final h_2<KeyValueStore> analytics;

  private final h_2<AnalyticsTracker> settings;

  private final h_2<ForwardingDataSource> networkStatus;

  private final h_2<ErrorHandler> resourceProvider;

  private final h_2<ReportFactory> reportFactory;

  private ReportPresenterFactory(h_2<AuthManager> dataSource,
      h_2<SyncSources> repository, h_2<KeyValueStore> analytics,
      h_2<AnalyticsTracker> settings,
      h_2<ForwardingDataSource> networkStatus,
      h_2<ErrorHandler> resourceProvider,
      h_2<ReportFactory> reportFactory) {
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
    BasePresenterInjector.setMessageDisplayer(instance, settings.get());
    BasePresenterInjector.setInteractor(instance, networkStatus.get());
    BasePresenterInjector.setErrorLogger(instance, resourceProvider.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  public static ReportPresenterFactory create(h_2<AuthManager> dataSource,
      h_2<SyncSources> repository, h_2<KeyValueStore> analytics,
      h_2<AnalyticsTracker> settings,
      h_2<ForwardingDataSource> networkStatus,
      h_2<ErrorHandler> resourceProvider,
      h_2<ReportFactory> reportFactory) {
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
