/*
 * Builds LdapLoginViewModel instances for dependency injection. get constructs the view model from
 * a workspace session manager, an auth manager, a credential validator and a validation exception
 * mapper. It then passes an analytics tracker, a forwarding data source, an error handler and a
 * report factory to BasePresenterInjector setters. create only stores the eight providers, and
 * each get reads every one of them again. newInstance does just the construction step.
 */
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

public final class LdapLoginViewModelFactory implements Factory<LdapLoginViewModel> {
  /**
   * teamsInteractor, profileInteractor, credentialValidationRule and validationExceptionMapper
   * feed the constructor, in that order.
   */
  private final Provider<WorkspaceSessionManager> teamsInteractor;

  private final Provider<AuthManager> profileInteractor;

  private final Provider<FieldValidator<AuthByCredentialsTarget>> credentialValidationRule;

  private final Provider<ValidationExceptionMapper> validationExceptionMapper;

  /**
   * messageDisplayer, interactor, errorLogger and reportFactory are read only after construction
   * and go to the four BasePresenterInjector setters.
   */
  private final Provider<AnalyticsTracker> messageDisplayer;

  private final Provider<ForwardingDataSource> interactor;

  private final Provider<ErrorHandler> errorLogger;

  private final Provider<ReportFactory> reportFactory;

  private LdapLoginViewModelFactory(Provider<WorkspaceSessionManager> teamsInteractor, 
      Provider<AuthManager> profileInteractor, 
      Provider<FieldValidator<AuthByCredentialsTarget>> credentialValidationRule, 
      Provider<ValidationExceptionMapper> validationExceptionMapper, 
      Provider<AnalyticsTracker> messageDisplayer, 
      Provider<ForwardingDataSource> interactor, 
      Provider<ErrorHandler> errorLogger, Provider<ReportFactory> reportFactory) {
    this.teamsInteractor = teamsInteractor;
    this.profileInteractor = profileInteractor;
    this.credentialValidationRule = credentialValidationRule;
    this.validationExceptionMapper = validationExceptionMapper;
    this.messageDisplayer = messageDisplayer;
    this.interactor = interactor;
    this.errorLogger = errorLogger;
    this.reportFactory = reportFactory;
  }

  @Override
  public LdapLoginViewModel get() {
    // Construction comes first because the setters below need the instance, so the constructor
    // cannot rely on the four base values.
    LdapLoginViewModel instance =
        newInstance(teamsInteractor.get(), profileInteractor.get(), credentialValidationRule.get(), validationExceptionMapper.get());
    // messageDisplayer supplies the analytics tracker and errorLogger the error handler. If a
    // provider throws here, no instance is returned.
    BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayer.get());
    BasePresenterInjector.setInteractor(instance, interactor.get());
    BasePresenterInjector.setErrorHandler(instance, errorLogger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  /**
   * The static entry point, as the constructor is private. It stores the providers without calling
   * them.
   */
  public static LdapLoginViewModelFactory create(
      Provider<WorkspaceSessionManager> teamsInteractor, 
      Provider<AuthManager> profileInteractor, 
      Provider<FieldValidator<AuthByCredentialsTarget>> credentialValidationRule, 
      Provider<ValidationExceptionMapper> validationExceptionMapper, 
      Provider<AnalyticsTracker> messageDisplayer, 
      Provider<ForwardingDataSource> interactor, 
      Provider<ErrorHandler> errorLogger, Provider<ReportFactory> reportFactory) {
    return new LdapLoginViewModelFactory(teamsInteractor, profileInteractor, credentialValidationRule, validationExceptionMapper, messageDisplayer, interactor, errorLogger, reportFactory);
  }

  /**
   * Builds the view model from the four constructor values only; the base presenter fields stay
   * unset unless they are set afterwards.
   */
  public static LdapLoginViewModel newInstance(WorkspaceSessionManager teamsInteractor,
      AuthManager profileInteractor, FieldValidator<AuthByCredentialsTarget> credentialValidationRule,
      ValidationExceptionMapper validationExceptionMapper) {
    return new LdapLoginViewModel(teamsInteractor, profileInteractor, credentialValidationRule, validationExceptionMapper);
  }
}
