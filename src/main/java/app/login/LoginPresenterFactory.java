package app.login;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.auth2.AuthByCredentialsTarget;
import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.ForwardingDataSource;
import app.content.WorkspaceSessionManager;
import app.validation.FieldValidator;
import app.mapper.ValidationExceptionMapper;
import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LdapLoginViewModel> {
  private final Provider<WorkspaceSessionManager> authService;

  private final Provider<AuthManager> settings;

  private final Provider<FieldValidator<AuthByCredentialsTarget>> eventBus;

  private final Provider<ValidationExceptionMapper> resourceProvider;

  private final Provider<AnalyticsTracker> analytics;

  private final Provider<ForwardingDataSource> configRepository;

  private final Provider<ErrorHandler> logger;

  private final Provider<ReportFactory> reportFactory;

  private LoginPresenterFactory(Provider<WorkspaceSessionManager> authService, 
      Provider<AuthManager> settings, 
      Provider<FieldValidator<AuthByCredentialsTarget>> eventBus, 
      Provider<ValidationExceptionMapper> resourceProvider, 
      Provider<AnalyticsTracker> analytics, 
      Provider<ForwardingDataSource> configRepository, 
      Provider<ErrorHandler> logger, Provider<ReportFactory> reportFactory) {
    this.authService = authService;
    this.settings = settings;
    this.eventBus = eventBus;
    this.resourceProvider = resourceProvider;
    this.analytics = analytics;
    this.configRepository = configRepository;
    this.logger = logger;
    this.reportFactory = reportFactory;
  }

  @Override
  public LdapLoginViewModel get() {
    LdapLoginViewModel instance =
        newInstance(authService.get(), settings.get(), eventBus.get(), resourceProvider.get());
    BasePresenterInjector.setAnalyticsTracker(instance, analytics.get());
    BasePresenterInjector.setInteractor(instance, configRepository.get());
    BasePresenterInjector.setErrorHandler(instance, logger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  public static LoginPresenterFactory create(
      Provider<WorkspaceSessionManager> authService, 
      Provider<AuthManager> settings, 
      Provider<FieldValidator<AuthByCredentialsTarget>> eventBus, 
      Provider<ValidationExceptionMapper> resourceProvider, 
      Provider<AnalyticsTracker> analytics, 
      Provider<ForwardingDataSource> configRepository, 
      Provider<ErrorHandler> logger, Provider<ReportFactory> reportFactory) {
    return new LoginPresenterFactory(authService, settings, eventBus, resourceProvider, analytics, configRepository, logger, reportFactory);
  }

  public static LdapLoginViewModel newInstance(WorkspaceSessionManager authService,
      AuthManager settings, FieldValidator<AuthByCredentialsTarget> eventBus,
      ValidationExceptionMapper resourceProvider) {
    return new LdapLoginViewModel(authService, settings, eventBus, resourceProvider);
  }
}
