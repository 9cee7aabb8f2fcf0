/*
 * Builds DuelViewModel instances for dependency injection. The six providers captured at creation
 * are read on every get call: two feed the constructor and four are injected afterwards through
 * BasePresenterInjector setters. Each get returns a new instance, so nothing is cached between
 * calls.
 */
package app.duels2;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.delivery.screens.duels.DuelViewModel;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.DuelRepository;
import app.content.ForwardingDataSource;


import error.ErrorHandler;

public final class DuelViewModelFactory implements Factory<DuelViewModel> {
  private final Provider<DuelRepository> duelRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ForwardingDataSource> forwardingDataSourceProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ReportFactory> reportFactoryProvider;

  private DuelViewModelFactory(
      Provider<DuelRepository> duelRepositoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ForwardingDataSource> forwardingDataSourceProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReportFactory> reportFactoryProvider) {
    this.duelRepositoryProvider = duelRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.forwardingDataSourceProvider = forwardingDataSourceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.reportFactoryProvider = reportFactoryProvider;
  }

  /**
   * Static entry point used instead of the private constructor; it only stores the providers and
   * resolves none of them yet.
   */
  public static DuelViewModelFactory create(
      Provider<DuelRepository> duelRepositoryProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ForwardingDataSource> forwardingDataSourceProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ReportFactory> reportFactoryProvider) {
    return new DuelViewModelFactory(
        duelRepositoryProvider,
        authManagerProvider,
        analyticsTrackerProvider,
        forwardingDataSourceProvider,
        errorHandlerProvider,
        reportFactoryProvider);
  }

  /**
   * Runs only the constructor; the four remaining dependencies are not set on the returned
   * instance.
   */
  public static DuelViewModel newPresenter(DuelRepository duelRepository, AuthManager authManager) {
    return new DuelViewModel(duelRepository, authManager);
  }

  @Override
  public DuelViewModel get() {
    // The instance is fully constructed before any setter runs, so the analytics tracker,
    // interactor, error handler and report factory are not yet available inside the DuelViewModel
    // constructor.
    DuelViewModel instance =
        newPresenter(duelRepositoryProvider.get(), authManagerProvider.get());
    // Each setter fetches a value from its provider at this moment; whether that is a shared
    // object depends on how the provider is bound.
    BasePresenterInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    BasePresenterInjector.setInteractor(instance, forwardingDataSourceProvider.get());
    BasePresenterInjector.setErrorHandler(instance, errorHandlerProvider.get());
    BasePresenterInjector.setReportFactory(instance, reportFactoryProvider.get());
    return instance;
  }
}
