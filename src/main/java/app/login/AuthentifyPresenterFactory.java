package app.login;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.delivery.screens.authentify.LoginByEmailViewModel;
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

/**
 * Builds a LoginByEmailViewModel in two stages: four values go through the constructor, then four
 * more are set through BasePresenterInjector.
 */
public final class AuthentifyPresenterFactory implements d_2<LoginByEmailViewModel> {
  private final h_2<WorkspaceSessionManager> authService;

  private final h_2<AuthManager> settings;

  private final h_2<FieldValidator<AuthByCredentialsTarget>> eventBus;

  private final h_2<ResourceProvider> resourceProvider;

  private final h_2<AnalyticsTracker> analytics;

  private final h_2<ForwardingDataSource> configRepository;

  private final h_2<ErrorHandler> logger;

  private final h_2<ReportFactory> reportFactory;

  private AuthentifyPresenterFactory(h_2<WorkspaceSessionManager> authService, 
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

  /**
   * Every call builds a new view model and calls get() again on all eight fields.
   */
  @Override
  public LoginByEmailViewModel get() {
    // The constructor runs before the four setters below, so it cannot use analytics,
    // configRepository, logger or reportFactory.
    LoginByEmailViewModel instance =
        newInstance(
            authService.get(), settings.get(), eventBus.get(), resourceProvider.get());
    BasePresenterInjector.setMessageDisplayer(instance, analytics.get());
    BasePresenterInjector.setInteractor(instance, configRepository.get());
    BasePresenterInjector.setErrorLogger(instance, logger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  /**
   * The arguments must stay in the constructor's order. Several have generic types that differ
   * only in their parameter, so a swap may not fail to compile.
   */
  public static AuthentifyPresenterFactory create(
      h_2<WorkspaceSessionManager> authService, 
      h_2<AuthManager> settings, 
      h_2<FieldValidator<AuthByCredentialsTarget>> eventBus, 
      h_2<ResourceProvider> resourceProvider, 
      h_2<AnalyticsTracker> analytics, 
      h_2<ForwardingDataSource> configRepository, 
      h_2<ErrorHandler> logger, h_2<ReportFactory> reportFactory) {
    return new AuthentifyPresenterFactory(authService, settings, eventBus, resourceProvider, analytics, configRepository, logger, reportFactory);
  }

  /**
   * Keep the argument order. The view model constructor receives authService, settings, eventBus
   * and resourceProvider in this sequence.
   */
  public static LoginByEmailViewModel newInstance(WorkspaceSessionManager authService,
      AuthManager settings, FieldValidator<AuthByCredentialsTarget> eventBus,
      ResourceProvider resourceProvider) {
    return new LoginByEmailViewModel(authService, settings, eventBus, resourceProvider);
  }
}
