package app.login;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.auth2.AuthByCredentialsTarget;
import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.ForwardingDataSource;
import app.content.WorkspaceSessionManager;
import app.deeplink2.CountryPhoneProvider;
import navigation.TokenStore;
import app.validation.FieldValidator;
import resources.ResourceProvider;
import error.ErrorHandler;

import rn.d_2;
import rn.h_2;

/**
 * Builds a PhoneLoginViewModel with six constructor values, then sets four more through
 * BasePresenterInjector.
 */
public final class ExtendedAuthPresenterFactory implements d_2<PhoneLoginViewModel> {
  private final h_2<TokenStore> tokenStore;

  private final h_2<WorkspaceSessionManager> authService;

  private final h_2<AuthManager> settings;

  private final h_2<CountryPhoneProvider> networkClient;

  private final h_2<FieldValidator<AuthByCredentialsTarget>> eventBus;

  private final h_2<ResourceProvider> resourceProvider;

  private final h_2<AnalyticsTracker> analytics;

  private final h_2<ForwardingDataSource> configRepository;

  private final h_2<ErrorHandler> logger;

  private final h_2<ReportFactory> reportFactory;

  private ExtendedAuthPresenterFactory(h_2<TokenStore> tokenStore, 
      h_2<WorkspaceSessionManager> authService, 
      h_2<AuthManager> settings, 
      h_2<CountryPhoneProvider> networkClient, 
      h_2<FieldValidator<AuthByCredentialsTarget>> eventBus, 
      h_2<ResourceProvider> resourceProvider, 
      h_2<AnalyticsTracker> analytics, 
      h_2<ForwardingDataSource> configRepository, 
      h_2<ErrorHandler> logger, h_2<ReportFactory> reportFactory) {
    this.tokenStore = tokenStore;
    this.authService = authService;
    this.settings = settings;
    this.networkClient = networkClient;
    this.eventBus = eventBus;
    this.resourceProvider = resourceProvider;
    this.analytics = analytics;
    this.configRepository = configRepository;
    this.logger = logger;
    this.reportFactory = reportFactory;
  }

  /**
   * Every call builds a new view model and calls get() again on all ten fields.
   */
  @Override
  public PhoneLoginViewModel get() {
    // The constructor runs before the setters below, so analytics, configRepository, logger and
    // reportFactory are not yet set inside it.
    var instance =
        newInstance(
            tokenStore.get(),
            authService.get(),
            settings.get(),
            networkClient.get(),
            eventBus.get(),
            resourceProvider.get());
    BasePresenterInjector.setMessageDisplayer(instance, analytics.get());
    BasePresenterInjector.setInteractor(instance, configRepository.get());
    BasePresenterInjector.setErrorLogger(instance, logger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  /**
   * Argument order must match the constructor. tokenStore comes first, and networkClient sits
   * between settings and eventBus.
   */
  public static ExtendedAuthPresenterFactory create(h_2<TokenStore> tokenStore, h_2<WorkspaceSessionManager> authService,
      h_2<AuthManager> settings, h_2<CountryPhoneProvider> networkClient,
      h_2<FieldValidator<AuthByCredentialsTarget>> eventBus,
      h_2<ResourceProvider> resourceProvider,
      h_2<AnalyticsTracker> analytics, h_2<ForwardingDataSource> configRepository,
      h_2<ErrorHandler> logger, h_2<ReportFactory> reportFactory) {
    return new ExtendedAuthPresenterFactory(tokenStore, authService, settings, networkClient, eventBus, resourceProvider, analytics, configRepository, logger, reportFactory);
  }

  /**
   * The field named networkClient reaches the view model as its CountryPhoneProvider argument, in
   * fourth position.
   */
  public static PhoneLoginViewModel newInstance(TokenStore tokenStore,
      WorkspaceSessionManager authService,
      AuthManager settings,
      CountryPhoneProvider networkClient,
      FieldValidator<AuthByCredentialsTarget> eventBus,
      ResourceProvider resourceProvider) {
    return new PhoneLoginViewModel(tokenStore, authService, settings, networkClient, eventBus, resourceProvider);
  }
}
