/*
 * Builds ThemeModeViewModel instances for Dagger. The AuthManager, SyncSources and KeyValueStore
 * go to the constructor in that order. The analytics tracker, interactor, error handler and report
 * factory are then set through BasePresenterInjector. Each get call resolves all seven providers
 * and returns a new instance, and create wraps the private constructor.
 */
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

public final class ThemeModeViewModelFactory implements Factory<ThemeModeViewModel> {
  /**
   * Supplies the AuthManager, passed first to the ThemeModeViewModel constructor.
   */
  private final Provider<AuthManager> profileInteractor;

  /**
   * Supplies the SyncSources, passed second to the constructor.
   */
  private final Provider<SyncSources> logoutInteractor;

  /**
   * Supplies the KeyValueStore, passed third to the constructor.
   */
  private final Provider<KeyValueStore> keyValueStore;

  private final Provider<AnalyticsTracker> messageDisplayer;

  private final Provider<ForwardingDataSource> interactor;

  private final Provider<ErrorHandler> errorLogger;

  private final Provider<ReportFactory> reportFactory;

  private ThemeModeViewModelFactory(Provider<AuthManager> profileInteractor,
      Provider<SyncSources> logoutInteractor, Provider<KeyValueStore> keyValueStore,
      Provider<AnalyticsTracker> messageDisplayer,
      Provider<ForwardingDataSource> interactor,
      Provider<ErrorHandler> errorLogger,
      Provider<ReportFactory> reportFactory) {
    this.profileInteractor = profileInteractor;
    this.logoutInteractor = logoutInteractor;
    this.keyValueStore = keyValueStore;
    this.messageDisplayer = messageDisplayer;
    this.interactor = interactor;
    this.errorLogger = errorLogger;
    this.reportFactory = reportFactory;
  }

  @Override
  public ThemeModeViewModel get() {
    ThemeModeViewModel instance = newInstance(
        profileInteractor.get(), logoutInteractor.get(), keyValueStore.get());
    // The base members are set on the new instance after construction, with one fresh provider
    // value each.
    BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayer.get());
    BasePresenterInjector.setInteractor(instance, interactor.get());
    BasePresenterInjector.setErrorHandler(instance, errorLogger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  public static ThemeModeViewModelFactory create(Provider<AuthManager> profileInteractor,
      Provider<SyncSources> logoutInteractor, Provider<KeyValueStore> keyValueStore,
      Provider<AnalyticsTracker> messageDisplayer,
      Provider<ForwardingDataSource> interactor,
      Provider<ErrorHandler> errorLogger,
      Provider<ReportFactory> reportFactory) {
    return new ThemeModeViewModelFactory(profileInteractor, logoutInteractor, keyValueStore, messageDisplayer, interactor, errorLogger, reportFactory);
  }

  /**
   * Builds the view model from its three constructor dependencies only; the four
   * BasePresenterInjector members are not set here.
   */
  public static ThemeModeViewModel newInstance(
      AuthManager profileInteractor,
      SyncSources logoutInteractor,
      KeyValueStore keyValueStore
  ) {
    return new ThemeModeViewModel(profileInteractor, logoutInteractor, keyValueStore);
  }
}
