/*
 * Supplies PhoneLoginViewModel instances through Dagger. create stores ten providers. Each get()
 * reads all ten, passes the first six to newInstance, then hands the built view model to the four
 * BasePresenterInjector setters. The factory keeps no state besides the providers, so get() calls
 * do not depend on each other. newInstance on its own only runs the constructor; the four setters
 * are called only from get().
 */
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
public final class PhoneLoginViewModelFactory implements Factory<PhoneLoginViewModel> {
  /**
   * The fields hold providers rather than values, and each is read again on every get(). Whether
   * two view models share a dependency therefore depends on how the binding behind each provider
   * is scoped.
   */
  private final Provider<Router> activityRouter;

  private final Provider<WorkspaceSessionManager> teamsInteractor;

  private final Provider<AuthManager> profileInteractor;

  private final Provider<CountryPhoneProvider> phoneProvider;

  private final Provider<FieldValidator<AuthByCredentialsTarget>> validationRule;

  private final Provider<ValidationExceptionMapper> validationExceptionMapper;

  /**
   * This field is typed AnalyticsTracker despite its name. It reaches the view model only through
   * setAnalyticsTracker, never through the constructor.
   */
  private final Provider<AnalyticsTracker> messageDisplayer;

  private final Provider<ForwardingDataSource> interactor;

  private final Provider<ErrorHandler> errorLogger;

  private final Provider<ReportFactory> reportFactory;

  /**
   * The constructor is private, so the factory can only be built through create, which forwards
   * its ten arguments here unchanged and in the same order.
   */
  private PhoneLoginViewModelFactory(Provider<Router> activityRouter, 
      Provider<WorkspaceSessionManager> teamsInteractor, 
      Provider<AuthManager> profileInteractor, 
      Provider<CountryPhoneProvider> phoneProvider, 
      Provider<FieldValidator<AuthByCredentialsTarget>> validationRule, 
      Provider<ValidationExceptionMapper> validationExceptionMapper, 
      Provider<AnalyticsTracker> messageDisplayer, 
      Provider<ForwardingDataSource> interactor, 
      Provider<ErrorHandler> errorLogger, Provider<ReportFactory> reportFactory) {
    this.activityRouter = activityRouter;
    this.teamsInteractor = teamsInteractor;
    this.profileInteractor = profileInteractor;
    this.phoneProvider = phoneProvider;
    this.validationRule = validationRule;
    this.validationExceptionMapper = validationExceptionMapper;
    this.messageDisplayer = messageDisplayer;
    this.interactor = interactor;
    this.errorLogger = errorLogger;
    this.reportFactory = reportFactory;
  }

  /**
   * Every call builds a new view model and calls get() again on all ten fields.
   */
  @Override
  public PhoneLoginViewModel get() {
    // The constructor runs before the setters below, so messageDisplayer, interactor, errorLogger and
    // reportFactory are not yet set inside it.
    var instance =
        newInstance(
            activityRouter.get(),
            teamsInteractor.get(),
            profileInteractor.get(),
            phoneProvider.get(),
            validationRule.get(),
            validationExceptionMapper.get());
    // These get() calls happen after the constructor has returned. If one of these providers
    // throws, the exception leaves get() and the view model already built is not returned.
    BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayer.get());
    BasePresenterInjector.setInteractor(instance, interactor.get());
    BasePresenterInjector.setErrorHandler(instance, errorLogger.get());
    BasePresenterInjector.setReportFactory(instance, reportFactory.get());
    return instance;
  }

  /**
   * Argument order must match the constructor. activityRouter comes first, and phoneProvider sits
   * between profileInteractor and validationRule.
   */
  public static PhoneLoginViewModelFactory create(Provider<Router> activityRouter, Provider<WorkspaceSessionManager> teamsInteractor,
      Provider<AuthManager> profileInteractor, Provider<CountryPhoneProvider> phoneProvider,
      Provider<FieldValidator<AuthByCredentialsTarget>> validationRule,
      Provider<ValidationExceptionMapper> validationExceptionMapper,
      Provider<AnalyticsTracker> messageDisplayer, Provider<ForwardingDataSource> interactor,
      Provider<ErrorHandler> errorLogger, Provider<ReportFactory> reportFactory) {
    // Each call makes a new factory; create neither caches nor checks the providers it receives.
    return new PhoneLoginViewModelFactory(activityRouter, teamsInteractor, profileInteractor, phoneProvider, validationRule, validationExceptionMapper, messageDisplayer, interactor, errorLogger, reportFactory);
  }

  /**
   * The field named phoneProvider reaches the view model as its CountryPhoneProvider argument, in
   * fourth position.
   */
  public static PhoneLoginViewModel newInstance(Router activityRouter,
      WorkspaceSessionManager teamsInteractor,
      AuthManager profileInteractor,
      CountryPhoneProvider phoneProvider,
      FieldValidator<AuthByCredentialsTarget> validationRule,
      ValidationExceptionMapper validationExceptionMapper) {
    // This method takes plain values, not providers, so other code can build the view model
    // directly; the BasePresenterInjector setters are not called here.
    return new PhoneLoginViewModel(activityRouter, teamsInteractor, profileInteractor, phoneProvider, validationRule, validationExceptionMapper);
  }
}
