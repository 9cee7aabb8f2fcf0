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

/**
 * Builds a PasswordRecoveryPresenter from seven constructor values, then sets four more through
 * BasePresenterInjector.
 */
public final class PasswordRecoveryPresenterFactory implements Factory<PasswordRecoveryPresenter> {
  /**
   * This field and secondaryStrings share the type Provider<RecoveryApi>. Only their position tells them
   * apart.
   */
  private final Provider<RecoveryApi> primaryStrings;

  private final Provider<RecoveryApi> secondaryStrings;

  private final Provider<WorkspaceSessionManager> authService;

  private final Provider<EmailValidator> sessionRepository;

  private final Provider<PhoneValidator> cookieStore;

  private final Provider<RequiredFieldValidator> tokenRepository;

  private final Provider<CountryPhoneProvider> networkClient;

  private final Provider<AnalyticsTracker> analytics;

  private final Provider<ForwardingDataSource> configRepository;

  private final Provider<ErrorHandler> logger;

  private final Provider<ReportFactory> reportFactory;

  private PasswordRecoveryPresenterFactory(Provider<RecoveryApi> primaryStrings,
      Provider<RecoveryApi> secondaryStrings,
      Provider<WorkspaceSessionManager> authService,
      Provider<EmailValidator> sessionRepository,
      Provider<PhoneValidator> cookieStore,
      Provider<RequiredFieldValidator> tokenRepository,
      Provider<CountryPhoneProvider> networkClient,
      Provider<AnalyticsTracker> analytics,
      Provider<ForwardingDataSource> configRepository,
      Provider<ErrorHandler> logger,
      Provider<ReportFactory> reportFactory) {
    this.primaryStrings = primaryStrings;
    this.secondaryStrings = secondaryStrings;
    this.authService = authService;
    this.sessionRepository = sessionRepository;
    this.cookieStore = cookieStore;
    this.tokenRepository = tokenRepository;
    this.networkClient = networkClient;
    this.analytics = analytics;
    this.configRepository = configRepository;
    this.logger = logger;
    this.reportFactory = reportFactory;
  }

  /**
   * Every call builds a new presenter and calls get() again on all eleven fields. The four setters
   * run after the constructor.
   */
  @Override
  public PasswordRecoveryPresenter get() {
    // Position decides which AuthApi the presenter sees: primaryStrings becomes phoneAuthApi and
    // secondaryStrings becomes emailAuthApi.
    PasswordRecoveryPresenter instance =
        newInstance(
            primaryStrings.get(),
            secondaryStrings.get(),
            authService.get(),
            sessionRepository.get(),
            cookieStore.get(),
            tokenRepository.get(),
            networkClient.get());
    BasePresenterInjector.setAnalyticsTracker(instance, analytics.get());
    BasePresenterInjector.setInteractor(instance, configRepository.get());
    BasePresenterInjector.setErrorHandler(instance, logger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  /**
   * Swapping primaryStrings and secondaryStrings still compiles but exchanges the phone and email
   * APIs.
   */
  public static PasswordRecoveryPresenterFactory create(
      Provider<RecoveryApi> primaryStrings,
      Provider<RecoveryApi> secondaryStrings,
      Provider<WorkspaceSessionManager> authService,
      Provider<EmailValidator> sessionRepository,
      Provider<PhoneValidator> cookieStore,
      Provider<RequiredFieldValidator> tokenRepository,
      Provider<CountryPhoneProvider> networkClient,
      Provider<AnalyticsTracker> analytics,
      Provider<ForwardingDataSource> configRepository,
      Provider<ErrorHandler> logger,
      Provider<ReportFactory> reportFactory) {
    return new PasswordRecoveryPresenterFactory(primaryStrings, secondaryStrings, authService, sessionRepository, cookieStore, tokenRepository, networkClient, analytics, configRepository, logger, reportFactory);
  }

  /**
   * Fields map by position: authService becomes recoveryService, sessionRepository becomes
   * emailValidator, cookieStore becomes phoneValidator, and tokenRepository becomes codeValidator.
   */
  public static PasswordRecoveryPresenter newInstance(RecoveryApi phoneAuthApi, RecoveryApi emailAuthApi,
      WorkspaceSessionManager recoveryService, EmailValidator emailValidator,
      PhoneValidator phoneValidator, RequiredFieldValidator codeValidator,
      CountryPhoneProvider countryPhoneProvider) {
    return new PasswordRecoveryPresenter(phoneAuthApi, emailAuthApi, recoveryService, emailValidator, phoneValidator, codeValidator, countryPhoneProvider);
  }
}
