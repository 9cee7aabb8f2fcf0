/*
 * Builds AuthorizationViewModel for Dagger: get() passes six resolved dependencies to the
 * constructor through newInstance(), then sets the analytics tracker, interactor, error handler
 * and report factory through BasePresenterInjector. Every get() yields a new view model. The field
 * names do not match their types, so go by the types when wiring.
 */
package authorize.factory;

import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.AuthService;
import app.content.ForwardingDataSource;
import app.content.SyncCoordinator;
import app.content.SyncSources;
import app.content.WorkspaceSessionManager;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.delivery.screens.authorize.AuthorizationViewModel;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import error.ErrorHandler;

import inject.DaggerFactory;
import inject.DaggerProvider;

import push.PushInteractor;

@SuppressWarnings("all")
public final class AuthorizeFactory implements DaggerFactory<AuthorizationViewModel> {
  /**
   * Field names are not tied to types: dataSource is the AuthManager, resources the
   * PushInteractor, preferences the WorkspaceSessionManager, analytics the AuthService,
   * networkService the SyncCoordinator and config the SyncSources.
   */
  private final DaggerProvider<AuthManager> dataSource;

  private final DaggerProvider<PushInteractor> resources;

  private final DaggerProvider<WorkspaceSessionManager> preferences;

  private final DaggerProvider<AuthService> analytics;

  private final DaggerProvider<SyncCoordinator> networkService;

  private final DaggerProvider<SyncSources> config;

  /**
   * navigation supplies the AnalyticsTracker, router the ForwardingDataSource and logger the
   * ErrorHandler; with reportFactory, these four are not constructor arguments.
   */
  private final DaggerProvider<AnalyticsTracker> navigation;

  private final DaggerProvider<ForwardingDataSource> router;

  private final DaggerProvider<ErrorHandler> logger;

  private final DaggerProvider<ReportFactory> reportFactory;

  private AuthorizeFactory(DaggerProvider<AuthManager> dataSource,
      DaggerProvider<PushInteractor> resources,
      DaggerProvider<WorkspaceSessionManager> preferences,
      DaggerProvider<AuthService> analytics,
      DaggerProvider<SyncCoordinator> networkService,
      DaggerProvider<SyncSources> config,
      DaggerProvider<AnalyticsTracker> navigation,
      DaggerProvider<ForwardingDataSource> router,
      DaggerProvider<ErrorHandler> logger,
      DaggerProvider<ReportFactory> reportFactory) {
    this.dataSource = dataSource;
    this.resources = resources;
    this.preferences = preferences;
    this.analytics = analytics;
    this.networkService = networkService;
    this.config = config;
    this.navigation = navigation;
    this.router = router;
    this.logger = logger;
    this.reportFactory = reportFactory;
  }

  public static AuthorizeFactory create(DaggerProvider<AuthManager> dataSource,
      DaggerProvider<PushInteractor> resources,
      DaggerProvider<WorkspaceSessionManager> preferences,
      DaggerProvider<AuthService> analytics,
      DaggerProvider<SyncCoordinator> networkService,
      DaggerProvider<SyncSources> config,
      DaggerProvider<AnalyticsTracker> navigation,
      DaggerProvider<ForwardingDataSource> router,
      DaggerProvider<ErrorHandler> logger,
      DaggerProvider<ReportFactory> reportFactory) {
    return new AuthorizeFactory(dataSource, resources, preferences, analytics, networkService, config, navigation, router, logger, reportFactory);
  }

  /**
   * Covers only the six constructor dependencies, so a view model built directly here lacks the
   * four members that get() injects afterwards.
   */
  public static AuthorizationViewModel newInstance(AuthManager dataSource,
      PushInteractor resources, WorkspaceSessionManager preferences, AuthService analytics,
      SyncCoordinator networkService, SyncSources config) {
    return new AuthorizationViewModel(dataSource, resources, preferences, analytics, networkService, config);
  }

  @Override
  public AuthorizationViewModel get() {
    // Each provider is called once per get(): constructor dependencies first, then the four
    // injected members in the order below.
    AuthorizationViewModel instance = newInstance(dataSource.get(), resources.get(), preferences.get(), analytics.get(), networkService.get(), config.get());
    // Injection follows construction, so the constructor cannot use these four members.
    BasePresenterInjector.setAnalyticsTracker(instance, navigation.get());
    BasePresenterInjector.setInteractor(instance, router.get());
    BasePresenterInjector.setErrorHandler(instance, logger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }
}
