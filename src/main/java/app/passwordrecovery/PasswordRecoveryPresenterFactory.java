package app.passwordrecovery;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;
import app.content.WorkspaceSessionManager;
import app.deeplink2.CountryPhoneProvider;
import app.validation.EmailValidator;
import validation.PhoneValidator;
import app.validation.RequiredFieldValidator;
import error.ErrorHandler;
import api.AuthApi;

import rn.d_2;
import rn.h_2;

/**
 * Builds a PasswordRecoveryPresenter from seven constructor values, then sets four more through
 * BasePresenterInjector.
 */
public final class PasswordRecoveryPresenterFactory implements d_2<PasswordRecoveryPresenter> {
  /**
   * This field and secondaryStrings share the type h_2<AuthApi>. Only their position tells them
   * apart.
   */
  private final h_2<AuthApi> primaryStrings;

  private final h_2<AuthApi> secondaryStrings;

  private final h_2<WorkspaceSessionManager> authService;

  private final h_2<EmailValidator> sessionRepository;

  private final h_2<PhoneValidator> cookieStore;

  private final h_2<RequiredFieldValidator> tokenRepository;

  private final h_2<CountryPhoneProvider> networkClient;

  private final h_2<AnalyticsTracker> analytics;

  private final h_2<ForwardingDataSource> configRepository;

  private final h_2<ErrorHandler> logger;

  private final h_2<ReportFactory> reportFactory;

  private PasswordRecoveryPresenterFactory(h_2<AuthApi> primaryStrings,
      h_2<AuthApi> secondaryStrings,
      h_2<WorkspaceSessionManager> authService,
      h_2<EmailValidator> sessionRepository,
      h_2<PhoneValidator> cookieStore,
      h_2<RequiredFieldValidator> tokenRepository,
      h_2<CountryPhoneProvider> networkClient,
      h_2<AnalyticsTracker> analytics,
      h_2<ForwardingDataSource> configRepository,
      h_2<ErrorHandler> logger,
      h_2<ReportFactory> reportFactory) {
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
    BasePresenterInjector.setMessageDisplayer(instance, analytics.get());
    BasePresenterInjector.setInteractor(instance, configRepository.get());
    BasePresenterInjector.setErrorLogger(instance, logger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  /**
   * Swapping primaryStrings and secondaryStrings still compiles but exchanges the phone and email
   * APIs.
   */
  public static PasswordRecoveryPresenterFactory create(
      h_2<AuthApi> primaryStrings,
      h_2<AuthApi> secondaryStrings,
      h_2<WorkspaceSessionManager> authService,
      h_2<EmailValidator> sessionRepository,
      h_2<PhoneValidator> cookieStore,
      h_2<RequiredFieldValidator> tokenRepository,
      h_2<CountryPhoneProvider> networkClient,
      h_2<AnalyticsTracker> analytics,
      h_2<ForwardingDataSource> configRepository,
      h_2<ErrorHandler> logger,
      h_2<ReportFactory> reportFactory) {
    return new PasswordRecoveryPresenterFactory(primaryStrings, secondaryStrings, authService, sessionRepository, cookieStore, tokenRepository, networkClient, analytics, configRepository, logger, reportFactory);
  }

  /**
   * Fields map by position: authService becomes recoveryService, sessionRepository becomes
   * emailValidator, cookieStore becomes phoneValidator, and tokenRepository becomes codeValidator.
   */
  public static PasswordRecoveryPresenter newInstance(AuthApi phoneAuthApi, AuthApi emailAuthApi,
      WorkspaceSessionManager recoveryService, EmailValidator emailValidator,
      PhoneValidator phoneValidator, RequiredFieldValidator codeValidator,
      CountryPhoneProvider countryPhoneProvider) {
    return new PasswordRecoveryPresenter(phoneAuthApi, emailAuthApi, recoveryService, emailValidator, phoneValidator, codeValidator, countryPhoneProvider);
  }
}
