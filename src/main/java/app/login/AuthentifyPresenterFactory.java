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
import app.mapper.ValidationExceptionMapper;
import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a LoginByEmailViewModel in two stages: four values go through the constructor, then four
 * more are set through BasePresenterInjector.
 */
public final class AuthentifyPresenterFactory implements Factory<LoginByEmailViewModel> {
  private final Provider<WorkspaceSessionManager> authService;

  private final Provider<AuthManager> settings;

  private final Provider<FieldValidator<AuthByCredentialsTarget>> eventBus;

  private final Provider<ValidationExceptionMapper> resourceProvider;

  private final Provider<AnalyticsTracker> analytics;

  private final Provider<ForwardingDataSource> configRepository;

  private final Provider<ErrorHandler> logger;

  private final Provider<ReportFactory> reportFactory;

  private AuthentifyPresenterFactory(Provider<WorkspaceSessionManager> authService, 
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
    BasePresenterInjector.setAnalyticsTracker(instance, analytics.get());
    BasePresenterInjector.setInteractor(instance, configRepository.get());
    BasePresenterInjector.setErrorHandler(instance, logger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  /**
   * The arguments must stay in the constructor's order. Several have generic types that differ
   * only in their parameter, so a swap may not fail to compile.
   */
  public static AuthentifyPresenterFactory create(
      Provider<WorkspaceSessionManager> authService, 
      Provider<AuthManager> settings, 
      Provider<FieldValidator<AuthByCredentialsTarget>> eventBus, 
      Provider<ValidationExceptionMapper> resourceProvider, 
      Provider<AnalyticsTracker> analytics, 
      Provider<ForwardingDataSource> configRepository, 
      Provider<ErrorHandler> logger, Provider<ReportFactory> reportFactory) {
    return new AuthentifyPresenterFactory(authService, settings, eventBus, resourceProvider, analytics, configRepository, logger, reportFactory);
  }

  /**
   * Keep the argument order. The view model constructor receives authService, settings, eventBus
   * and resourceProvider in this sequence.
   */
  public static LoginByEmailViewModel newInstance(WorkspaceSessionManager authService,
      AuthManager settings, FieldValidator<AuthByCredentialsTarget> eventBus,
      ValidationExceptionMapper resourceProvider) {
    return new LoginByEmailViewModel(authService, settings, eventBus, resourceProvider);
  }
}
