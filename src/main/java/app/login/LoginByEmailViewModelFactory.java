/*
 * Builds LoginByEmailViewModel instances for dagger from eight Providers. get() resolves four of
 * them for the constructor through newInstance, then resolves the other four and writes each into
 * the new view model through a BasePresenterInjector setter. The constructor is private, so create
 * is the only way to make this factory. Storing the providers resolves nothing until get() runs,
 * and each get() call builds a new view model.
 */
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

public final class LoginByEmailViewModelFactory implements Factory<LoginByEmailViewModel> {
  /**
   * Passed as the first constructor argument; the first four fields here feed the constructor, the
   * last four feed setters.
   */
  private final Provider<WorkspaceSessionManager> teamsInteractor;

  private final Provider<AuthManager> profileInteractor;

  private final Provider<FieldValidator<AuthByCredentialsTarget>> validationRule;

  private final Provider<ValidationExceptionMapper> validationExceptionMapper;

  /**
   * Not a constructor argument; its value reaches the view model only through setAnalyticsTracker
   * in get().
   */
  private final Provider<AnalyticsTracker> messageDisplayer;

  private final Provider<ForwardingDataSource> interactor;

  private final Provider<ErrorHandler> errorLogger;

  private final Provider<ReportFactory> reportFactory;

  /**
   * Only stores the providers and calls none of them, so building the factory has no side effects
   * on the dependency graph.
   */
  private LoginByEmailViewModelFactory(Provider<WorkspaceSessionManager> teamsInteractor, 
      Provider<AuthManager> profileInteractor, 
      Provider<FieldValidator<AuthByCredentialsTarget>> validationRule, 
      Provider<ValidationExceptionMapper> validationExceptionMapper, 
      Provider<AnalyticsTracker> messageDisplayer, 
      Provider<ForwardingDataSource> interactor, 
      Provider<ErrorHandler> errorLogger, Provider<ReportFactory> reportFactory) {
    this.teamsInteractor = teamsInteractor;
    this.profileInteractor = profileInteractor;
    this.validationRule = validationRule;
    this.validationExceptionMapper = validationExceptionMapper;
    this.messageDisplayer = messageDisplayer;
    this.interactor = interactor;
    this.errorLogger = errorLogger;
    this.reportFactory = reportFactory;
  }

  /**
   * Calls get() on all eight providers on every call, so a provider that creates new objects gives
   * each view model its own dependencies.
   */
  @Override
  public LoginByEmailViewModel get() {
    // The constructor runs before the four setters below, so it cannot use messageDisplayer,
    // interactor, errorLogger or reportFactory.
    LoginByEmailViewModel instance =
        newInstance(
            teamsInteractor.get(), profileInteractor.get(), validationRule.get(), validationExceptionMapper.get());
    // Each setter writes into the instance built above; if any provider's get() throws, the partly
    // injected instance is never returned.
    BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayer.get());
    BasePresenterInjector.setInteractor(instance, interactor.get());
    BasePresenterInjector.setErrorHandler(instance, errorLogger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  /**
   * Every parameter has a different Provider type, so passing them in the wrong order fails to
   * compile rather than miswiring the factory.
   */
  public static LoginByEmailViewModelFactory create(
      Provider<WorkspaceSessionManager> teamsInteractor, 
      Provider<AuthManager> profileInteractor, 
      Provider<FieldValidator<AuthByCredentialsTarget>> validationRule, 
      Provider<ValidationExceptionMapper> validationExceptionMapper, 
      Provider<AnalyticsTracker> messageDisplayer, 
      Provider<ForwardingDataSource> interactor, 
      Provider<ErrorHandler> errorLogger, Provider<ReportFactory> reportFactory) {
    return new LoginByEmailViewModelFactory(teamsInteractor, profileInteractor, validationRule, validationExceptionMapper, messageDisplayer, interactor, errorLogger, reportFactory);
  }

  /**
   * Keep the argument order. The view model constructor receives teamsInteractor,
   * profileInteractor, validationRule and validationExceptionMapper in this sequence.
   */
  public static LoginByEmailViewModel newInstance(WorkspaceSessionManager teamsInteractor,
      AuthManager profileInteractor, FieldValidator<AuthByCredentialsTarget> validationRule,
      ValidationExceptionMapper validationExceptionMapper) {
    // Does not run the four BasePresenterInjector setters, so a view model made directly here
    // lacks the tracker, interactor, error handler and report factory.
    return new LoginByEmailViewModel(teamsInteractor, profileInteractor, validationRule, validationExceptionMapper);
  }
}
