package app.login;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.auth2.AuthByCredentialsTarget;
import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.ForwardingDataSource;
import app.content.WorkspaceSessionManager;
import app.validation.FieldValidator;
import resources.ResourceProvider;
import error.ErrorHandler;

import rn.d_2;
import rn.h_2;

public final class LoginPresenterFactory implements d_2<LdapLoginViewModel> {
  private final h_2<WorkspaceSessionManager> authService;

  private final h_2<AuthManager> settings;

  private final h_2<FieldValidator<AuthByCredentialsTarget>> eventBus;

  private final h_2<ResourceProvider> resourceProvider;

  private final h_2<AnalyticsTracker> analytics;

  private final h_2<ForwardingDataSource> configRepository;

  private final h_2<ErrorHandler> logger;

  private final h_2<ReportFactory> reportFactory;

  private LoginPresenterFactory(h_2<WorkspaceSessionManager> authService, 
      h_2<AuthManager> settings, 
      h_2<FieldValidator<AuthByCredentialsTarget>> eventBus, 
      h_2<ResourceProvider> resourceProvider, 
      h_2<AnalyticsTracker> analytics, 
      h_2<ForwardingDataSource> configRepository, 
      h_2<ErrorHandler> logger, h_2<ReportFactory> reportFactory) {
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
    BasePresenterInjector.setMessageDisplayer(instance, analytics.get());
    BasePresenterInjector.setInteractor(instance, configRepository.get());
    BasePresenterInjector.setErrorLogger(instance, logger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  public static LoginPresenterFactory create(
      h_2<WorkspaceSessionManager> authService, 
      h_2<AuthManager> settings, 
      h_2<FieldValidator<AuthByCredentialsTarget>> eventBus, 
      h_2<ResourceProvider> resourceProvider, 
      h_2<AnalyticsTracker> analytics, 
      h_2<ForwardingDataSource> configRepository, 
      h_2<ErrorHandler> logger, h_2<ReportFactory> reportFactory) {
    return new LoginPresenterFactory(authService, settings, eventBus, resourceProvider, analytics, configRepository, logger, reportFactory);
  }

  public static LdapLoginViewModel newInstance(WorkspaceSessionManager authService,
      AuthManager settings, FieldValidator<AuthByCredentialsTarget> eventBus,
      ResourceProvider resourceProvider) {
    return new LdapLoginViewModel(authService, settings, eventBus, resourceProvider);
  }
}
