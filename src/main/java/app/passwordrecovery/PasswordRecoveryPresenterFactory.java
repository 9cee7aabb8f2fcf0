/*
 * Builds PasswordRecoveryPresenter instances for dagger from eleven Providers. get() resolves
 * seven of them and hands them to newInstance, which calls the presenter constructor. It then
 * resolves the other four and writes each into the new presenter through a BasePresenterInjector
 * setter. The constructor is private, so the factory is made only through create. Storing the
 * providers resolves nothing until get() runs, and each get() call yields a new presenter.
 */
package app.passwordrecovery;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;
import app.content.WorkspaceSessionManager;
import app.deeplink2.CountryPhoneProvider;
import app.validation.EmailValidator;
import app.validation.PhoneValidator;
import app.validation.RequiredFieldValidator;
import error.ErrorHandler;
import recovery.RecoveryApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PasswordRecoveryPresenterFactory implements Factory<PasswordRecoveryPresenter> {
  /**
   * This field and emailAuthApi share the type Provider<RecoveryApi>. Only their position tells them
   * apart.
   */
  private final Provider<RecoveryApi> phoneAuthApi;

  private final Provider<RecoveryApi> emailAuthApi;

  /**
   * Holds a WorkspaceSessionManager and is passed third to the presenter constructor.
   */
  private final Provider<WorkspaceSessionManager> recoveryService;

  private final Provider<EmailValidator> emailValidator;

  private final Provider<PhoneValidator> phoneValidator;

  /**
   * Sixth constructor argument, a RequiredFieldValidator.
   */
  private final Provider<RequiredFieldValidator> codeValidator;

  /**
   * Last constructor argument; the four providers after it go to setters instead of the
   * constructor.
   */
  private final Provider<CountryPhoneProvider> countryPhoneProvider;

  private final Provider<AnalyticsTracker> messageDisplayer;

  private final Provider<ForwardingDataSource> interactor;

  private final Provider<ErrorHandler> errorLogger;

  private final Provider<ReportFactory> reportFactory;

  /**
   * Assigns the providers in argument order and resolves none of them, so a provider that fails
   * only fails later, inside get().
   */
  private PasswordRecoveryPresenterFactory(Provider<RecoveryApi> phoneAuthApi,
      Provider<RecoveryApi> emailAuthApi,
      Provider<WorkspaceSessionManager> recoveryService,
      Provider<EmailValidator> emailValidator,
      Provider<PhoneValidator> phoneValidator,
      Provider<RequiredFieldValidator> codeValidator,
      Provider<CountryPhoneProvider> countryPhoneProvider,
      Provider<AnalyticsTracker> messageDisplayer,
      Provider<ForwardingDataSource> interactor,
      Provider<ErrorHandler> errorLogger,
      Provider<ReportFactory> reportFactory) {
    this.phoneAuthApi = phoneAuthApi;
    this.emailAuthApi = emailAuthApi;
    this.recoveryService = recoveryService;
    this.emailValidator = emailValidator;
    this.phoneValidator = phoneValidator;
    this.codeValidator = codeValidator;
    this.countryPhoneProvider = countryPhoneProvider;
    this.messageDisplayer = messageDisplayer;
    this.interactor = interactor;
    this.errorLogger = errorLogger;
    this.reportFactory = reportFactory;
  }

  @Override
  public PasswordRecoveryPresenter get() {
    // The two RecoveryApi values are resolved phone first, then email, and passed in that same
    // order, so the presenter's first parameter gets the phone one.
    PasswordRecoveryPresenter instance =
        newInstance(
            phoneAuthApi.get(),
            emailAuthApi.get(),
            recoveryService.get(),
            emailValidator.get(),
            phoneValidator.get(),
            codeValidator.get(),
            countryPhoneProvider.get());
    // These setters run only after construction, so the presenter constructor cannot rely on the
    // tracker, interactor, error handler or report factory. If any provider throws, the partly
    // built presenter is not returned.
    BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayer.get());
    BasePresenterInjector.setInteractor(instance, interactor.get());
    BasePresenterInjector.setErrorHandler(instance, errorLogger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  /**
   * Swapping phoneAuthApi and emailAuthApi still compiles but exchanges the phone and email
   * APIs.
   */
  public static PasswordRecoveryPresenterFactory create(
      Provider<RecoveryApi> phoneAuthApi,
      Provider<RecoveryApi> emailAuthApi,
      Provider<WorkspaceSessionManager> recoveryService,
      Provider<EmailValidator> emailValidator,
      Provider<PhoneValidator> phoneValidator,
      Provider<RequiredFieldValidator> codeValidator,
      Provider<CountryPhoneProvider> countryPhoneProvider,
      Provider<AnalyticsTracker> messageDisplayer,
      Provider<ForwardingDataSource> interactor,
      Provider<ErrorHandler> errorLogger,
      Provider<ReportFactory> reportFactory) {
    // Forwards all eleven providers in the order received; only the two RecoveryApi ones can be
    // swapped without a compile error.
    return new PasswordRecoveryPresenterFactory(phoneAuthApi, emailAuthApi, recoveryService, emailValidator, phoneValidator, codeValidator, countryPhoneProvider, messageDisplayer, interactor, errorLogger, reportFactory);
  }

  /**
   * Builds the presenter without the four setter-injected dependencies; only get() adds them
   * afterwards.
   */
  public static PasswordRecoveryPresenter newInstance(RecoveryApi phoneAuthApi, RecoveryApi emailAuthApi,
      WorkspaceSessionManager recoveryService, EmailValidator emailValidator,
      PhoneValidator phoneValidator, RequiredFieldValidator codeValidator,
      CountryPhoneProvider countryPhoneProvider) {
    return new PasswordRecoveryPresenter(phoneAuthApi, emailAuthApi, recoveryService, emailValidator, phoneValidator, codeValidator, countryPhoneProvider);
  }
}
