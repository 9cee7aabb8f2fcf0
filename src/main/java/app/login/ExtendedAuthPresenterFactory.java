package app.login;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.auth2.AuthByCredentialsTarget;
import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.ForwardingDataSource;
import app.content.WorkspaceSessionManager;
import app.deeplink2.CountryPhoneProvider;
import navigation.Router;
import app.validation.FieldValidator;
import app.mapper.ValidationExceptionMapper;
import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a PhoneLoginViewModel with six constructor values, then sets four more through
 * BasePresenterInjector.
 */
public final class ExtendedAuthPresenterFactory implements Factory<PhoneLoginViewModel> {
  private final Provider<Router> tokenStore;

  private final Provider<WorkspaceSessionManager> authService;

  private final Provider<AuthManager> settings;

  private final Provider<CountryPhoneProvider> networkClient;

  private final Provider<FieldValidator<AuthByCredentialsTarget>> eventBus;

  private final Provider<ValidationExceptionMapper> resourceProvider;

  private final Provider<AnalyticsTracker> analytics;

  private final Provider<ForwardingDataSource> configRepository;

  private final Provider<ErrorHandler> logger;

  private final Provider<ReportFactory> reportFactory;

  private ExtendedAuthPresenterFactory(Provider<Router> tokenStore, 
      Provider<WorkspaceSessionManager> authService, 
      Provider<AuthManager> settings, 
      Provider<CountryPhoneProvider> networkClient, 
      Provider<FieldValidator<AuthByCredentialsTarget>> eventBus, 
      Provider<ValidationExceptionMapper> resourceProvider, 
      Provider<AnalyticsTracker> analytics, 
      Provider<ForwardingDataSource> configRepository, 
      Provider<ErrorHandler> logger, Provider<ReportFactory> reportFactory) {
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
    BasePresenterInjector.setAnalyticsTracker(instance, analytics.get());
    BasePresenterInjector.setInteractor(instance, configRepository.get());
    BasePresenterInjector.setErrorHandler(instance, logger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  /**
   * Argument order must match the constructor. tokenStore comes first, and networkClient sits
   * between settings and eventBus.
   */
  public static ExtendedAuthPresenterFactory create(Provider<Router> tokenStore, Provider<WorkspaceSessionManager> authService,
      Provider<AuthManager> settings, Provider<CountryPhoneProvider> networkClient,
      Provider<FieldValidator<AuthByCredentialsTarget>> eventBus,
      Provider<ValidationExceptionMapper> resourceProvider,
      Provider<AnalyticsTracker> analytics, Provider<ForwardingDataSource> configRepository,
      Provider<ErrorHandler> logger, Provider<ReportFactory> reportFactory) {
    return new ExtendedAuthPresenterFactory(tokenStore, authService, settings, networkClient, eventBus, resourceProvider, analytics, configRepository, logger, reportFactory);
  }

  /**
   * The field named networkClient reaches the view model as its CountryPhoneProvider argument, in
   * fourth position.
   */
  public static PhoneLoginViewModel newInstance(Router tokenStore,
      WorkspaceSessionManager authService,
      AuthManager settings,
      CountryPhoneProvider networkClient,
      FieldValidator<AuthByCredentialsTarget> eventBus,
      ValidationExceptionMapper resourceProvider) {
    return new PhoneLoginViewModel(tokenStore, authService, settings, networkClient, eventBus, resourceProvider);
  }
}
