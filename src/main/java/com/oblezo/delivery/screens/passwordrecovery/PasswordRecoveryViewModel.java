/*
 * Runs a password-recovery flow by email or by phone in three steps: request a one-time code,
 * verify it, then set a new password. Each step reports its progress as a RecoveryState on a
 * BehaviorSubject. The target address and the verified code are kept in fields so later steps
 * reuse them, so restoreViaEmail/restoreViaPhone (or a setter) must run before a code is
 * submitted, and a code must be submitted before a password change. Failures from every step go
 * through handleRecoveryError. Each successful code send starts a resend countdown on a second
 * subject.
 */
package com.oblezo.delivery.screens.passwordrecovery;

import static com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryViewModel.RecoveryState.*;

import android.util.Pair;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.CountryPhoneItem;

import validation.CodeValidator;
import validation.EmailValidator;
import validation.PhoneValidator;

import errors.BadCodeException;
import errors.BadEmailException;
import errors.BadPasswordException;
import errors.PasswordMismatchException;

import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Single;

import cards.ShareableCard;

import device.DeviceState;

import recovery.RecoveryApi;

import countries.CountryCodesProvider;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import api.ApiException;

public class PasswordRecoveryViewModel extends SkillcupViewModel {

  private final RecoveryApi phoneRecoveryApi;
  private final RecoveryApi emailRecoveryApi;
  private final DeviceState accountService;
  private final EmailValidator emailValidator;
  private final PhoneValidator phoneValidator;
  private final CodeValidator codeValidator;
  private final CountryCodesProvider countryCodesProvider;
  /**
   * Regex class matching plus signs, parentheses, hyphens and spaces; e.g. "+1 (555) 010-2030"
   * becomes "15550102030" before validation.
   */
  private final String phoneCleanupPattern = "[+()\\- ]";

  /**
   * BehaviorSubject replays the latest value, so an observer that subscribes late still receives
   * the current state or timer tick.
   */
  private final BehaviorSubject<RecoveryState> stateSubject = BehaviorSubject.create();
  private final BehaviorSubject<TimerState> timerSubject = BehaviorSubject.create();

  /**
   * Filled by restoreVia*, the setters or resend*; the code fields are stored once their format
   * passes codeValidator, before the server has accepted them.
   */
  private String phoneNumber = null;
  private String phoneCode = null;
  private String email = null;
  private String emailCode = null;

  /**
   * Values emitted on the state stream; many come only from server error codes mapped in
   * handleRecoveryError.
   */
  public enum RecoveryState {
    IN_PROGRESS,
    BAD_CODE,
    BAD_EMAIL,
    BAD_PASSWORD,
    SHORT_PASSWORD_ADMIN,
    SHORT_PASSWORD_USER,
    PASSWORD_DONT_MATCH,
    FAILED_EMAIL_SENT,
    TOO_MANY_RECOVERY_ATTEMPTS_REQUEST_CODE,
    TOO_MANY_RECOVERY_ATTEMPTS_SUBMIT_CODE,
    TOO_MANY_RECOVERY_ATTEMPTS_SUBMIT_PASSWORD,
    USER_IS_BLOCKED,
    SUCCESS_CODE_RESEND,
    SUCCESS_EMAIL_SENT,
    FAILED_CHANGE_PASSWORD,
    SUCCESS_CHANGE_PASSWORD,
    EXPIRED_CODE,
    EMAIL_NOT_FOUND,
    NO_CONNECTION, FAILED_PHONE_SENT, SUCCESS_PHONE_SENT, BAD_PHONE, SUCCESS_EMAIL_CODE, SUCCESS_PHONE_CODE
  }

  public PasswordRecoveryViewModel(RecoveryApi phoneRecoveryApi, RecoveryApi emailRecoveryApi,
      DeviceState accountService,
      EmailValidator emailValidator,
      PhoneValidator phoneValidator,
      CodeValidator codeValidator,
      CountryCodesProvider countryCodesProvider) {
    this.phoneRecoveryApi = phoneRecoveryApi;
    this.emailRecoveryApi = emailRecoveryApi;
    this.accountService = accountService;
    this.emailValidator = emailValidator;
    this.phoneValidator = phoneValidator;
    this.codeValidator = codeValidator;
    this.countryCodesProvider = countryCodesProvider;
  }

  /**
   * Uses the email stored earlier; IN_PROGRESS is always emitted first, so a format failure shows
   * as IN_PROGRESS followed by BAD_CODE.
   */
  public void submitEmailCode(String code) {
    stateSubject.onNext(IN_PROGRESS);
    // A non-null result from the validator is treated as a validation error.
    if (codeValidator.validate(code) != null) {
      stateSubject.onNext(BAD_CODE);
      return;
    }
    this.emailCode = code;
    // The DeviceState preparation step finishes before verifyCode runs; both run on the io
    // scheduler and the result is delivered on the main thread.
    addDisposable(accountService
        .prepareEmailRecovery(email)
        .subscribeOn(Schedulers.io())
        .andThen(emailRecoveryApi.verifyCode(this.email, code))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onEmailCodeVerified, this::onEmailCodeError));
  }

  /**
   * Phone counterpart of submitEmailCode, using the cleaned number stored by restoreViaPhone or
   * resendPhoneCode.
   */
  public void submitPhoneCode(String code) {
    stateSubject.onNext(IN_PROGRESS);
    if (codeValidator.validate(code) != null) {
      stateSubject.onNext(BAD_CODE);
      return;
    }
    this.phoneCode = code;
    addDisposable(accountService
        .preparePhoneRecovery(phoneNumber)
        .subscribeOn(Schedulers.io())
        .andThen(phoneRecoveryApi.verifyCode(phoneNumber, code))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onPhoneCodeVerified, this::onPhoneCodeError));
  }

  /**
   * Email wins when both are set; the boolean is true for email and false for phone, and null is
   * returned when neither is set.
   */
  public ShareableCard getRecoveryTarget() {
    if (this.email != null) return new ShareableCard(true, email);
    if (this.phoneNumber != null) return new ShareableCard(false, phoneNumber);
    return null;
  }

  /**
   * Package-private, unlike the phone variant. The email is stored only after validation passes,
   * so an invalid entry leaves the previous value in place.
   */
  void restoreViaEmail(String email) {
    PasswordRecoveryAnalytics.trackEventWithProperty("Restore password", Pair.create("Restore password - Type", "Via Email"));
    stateSubject.onNext(IN_PROGRESS);
    if (emailValidator.validate(email) != null) {
      stateSubject.onNext(BAD_EMAIL);
      return;
    }
    this.email = email;
    requestEmailCode(email, false);
  }

  public void restoreViaPhone(String phoneNumber) {
    PasswordRecoveryAnalytics.trackEventWithProperty("Restore password", Pair.create("Restore password - Type", "Via Phone number"));
    stateSubject.onNext(IN_PROGRESS);
    // Formatting characters are stripped before validation, and the stripped form is what gets
    // stored and sent to the API.
    String cleanup = phoneNumber.replaceAll(phoneCleanupPattern, "");
    if (phoneValidator.validate(cleanup) != null) {
      stateSubject.onNext(BAD_PHONE);
      return;
    }
    this.phoneNumber = cleanup;
    requestPhoneCode(cleanup, false);
  }

  private void onEmailCodeVerified() {
    stateSubject.onNext(RecoveryState.SUCCESS_EMAIL_CODE);
    PasswordRecoveryAnalytics.trackEventWithProperty("Entered code", Pair.create("Entered code - Status", "Success"));
  }

  private void onPhoneCodeVerified() {
    stateSubject.onNext(RecoveryState.SUCCESS_PHONE_CODE);
    PasswordRecoveryAnalytics.trackEventWithProperty("Entered code", Pair.create("Entered code - Status", "Success"));
  }

  private void onEmailCodeError(Throwable error) {
    PasswordRecoveryAnalytics.trackEventWithProperty("Entered code", Pair.create("Entered code - Status", "Fail"));
    // SUBMIT_CODE makes a too-many-attempts error map to the submit-code variant; BAD_CODE is the
    // fallback for unrecognised errors.
    handleRecoveryError(error, RecoveryStep.SUBMIT_CODE, BAD_CODE);
  }

  private void onPhoneCodeError(Throwable error) {
    PasswordRecoveryAnalytics.trackEventWithProperty("Entered code", Pair.create("Entered code - Status", "Fail"));
    handleRecoveryError(error, RecoveryStep.SUBMIT_CODE, BAD_CODE);
  }

  /**
   * Length of the resend lockout in seconds; also the starting value of every countdown.
   */
  private static final long RESEND_COUNTDOWN_SECONDS = 60L;

  private void requestPhoneCode(String phoneNumber, final boolean isResend) {
    addDisposable(accountService
        .preparePhoneRecovery(phoneNumber)
        .subscribeOn(Schedulers.io())
        .andThen(phoneRecoveryApi.requestCode(phoneNumber))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> onPhoneCodeSent(isResend), this::onPhoneSendError));
  }

  /**
   * isResend picks SUCCESS_CODE_RESEND over the first-send state; either way a new countdown
   * starts.
   */
  private void onPhoneCodeSent(boolean isResend) {
    stateSubject.onNext(isResend ? SUCCESS_CODE_RESEND : SUCCESS_PHONE_SENT);
    startResendCountdown();
  }

  private void onPhoneSendError(Throwable throwable) {
    handleRecoveryError(throwable, RecoveryStep.REQUEST_CODE, FAILED_PHONE_SENT);
  }

  private void requestEmailCode(String email, final boolean isResend) {
    addDisposable(accountService
        .prepareEmailRecovery(email)
        .subscribeOn(Schedulers.io())
        .andThen(emailRecoveryApi.requestCode(email))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> onEmailCodeSent(isResend), this::onEmailSendError));
  }

  /**
   * Same as onPhoneCodeSent, except the first-send state is SUCCESS_EMAIL_SENT.
   */
  private void onEmailCodeSent(boolean isResend) {
    stateSubject.onNext(isResend ? SUCCESS_CODE_RESEND : SUCCESS_EMAIL_SENT);
    startResendCountdown();
  }

  private void onEmailSendError(Throwable throwable) {
    handleRecoveryError(throwable, RecoveryStep.REQUEST_CODE, FAILED_EMAIL_SENT);
  }

  /**
   * hide() returns a view that cannot be cast back to the subject, so callers can observe states
   * but not push them.
   */
  public Observable<RecoveryState> getState() {
    return stateSubject.hide();
  }

  public Observable<TimerState> getTimer() {
    return timerSubject.hide();
  }

  /**
   * There is no local password check; short, invalid or mismatched passwords come back as errors
   * and are mapped in handleRecoveryError.
   */
  public void changePasswordViaEmail(String password, String repeatPassword) {
    stateSubject.onNext(IN_PROGRESS);
    addDisposable(emailRecoveryApi
        .changePassword(email, emailCode, password, repeatPassword)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onEmailPasswordChanged, this::onEmailPasswordError));
  }

  /**
   * Sends the stored phone number and the phone code accepted by submitPhoneCode.
   */
  public void changePasswordViaPhone(String password, String repeatPassword) {
    stateSubject.onNext(IN_PROGRESS);
    addDisposable(phoneRecoveryApi
        .changePassword(phoneNumber, phoneCode, password, repeatPassword)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onPhonePasswordChanged, this::onPhonePasswordError));
  }

  private void onEmailPasswordChanged() {
    stateSubject.onNext(SUCCESS_CHANGE_PASSWORD);
    PasswordRecoveryAnalytics.trackEvent("Saved new password");
  }

  private void onEmailPasswordError(Throwable error) {
    handleRecoveryError(error, RecoveryStep.SUBMIT_PASSWORD, FAILED_CHANGE_PASSWORD);
  }

  private void onPhonePasswordChanged() {
    stateSubject.onNext(SUCCESS_CHANGE_PASSWORD);
    PasswordRecoveryAnalytics.trackEvent("Saved new password");
  }

  private void onPhonePasswordError(Throwable error) {
    handleRecoveryError(error, RecoveryStep.SUBMIT_PASSWORD, FAILED_CHANGE_PASSWORD);
  }

  // Emits the seconds left until a code may be requested again, once per second.
  private void startResendCountdown() {
    // intervalRange with start 1, count 60 and no initial delay emits 1 at once and 60 after 59
    // seconds. After this initial 60 the stream shows 59 immediately, then counts down to 0, and
    // Finished follows on completion.
    timerSubject.onNext(new TimerState.Tick(RESEND_COUNTDOWN_SECONDS));
    // One Tick instance is mutated and re-emitted on every tick, so a subscriber that keeps a
    // reference will see it change.
    TimerState.Tick state = new TimerState.Tick(RESEND_COUNTDOWN_SECONDS);
    addDisposable(Observable.intervalRange(1, RESEND_COUNTDOWN_SECONDS, 0, 1, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .map(value -> tickCountdown(state, value))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(this::onCountdownFinished)
        .subscribe(timerSubject::onNext));
  }

  /**
   * Converts the elapsed index to seconds left; e.g. value 15 gives 60 − 15 = 45.
   */
  private static TimerState.Tick tickCountdown(TimerState.Tick state, Long value) {
    state.setSecondsLeft(RESEND_COUNTDOWN_SECONDS - value);
    return state;
  }

  private void onCountdownFinished() {
    timerSubject.onNext(new TimerState.Finished());
  }

  /**
   * Typed client exceptions are checked first, then the server error code, then connectivity.
   * Anything else falls back to defaultState. The step argument matters only for
   * TOO_MANY_ATTEMPTS: an ApiException with that code during SUBMIT_CODE emits
   * TOO_MANY_RECOVERY_ATTEMPTS_SUBMIT_CODE.
   */
  private void handleRecoveryError(Throwable error, RecoveryStep step, RecoveryState defaultState) {
    if (error instanceof BadCodeException) {
      stateSubject.onNext(BAD_CODE);
    } else if (error instanceof BadEmailException) {
      stateSubject.onNext(BAD_EMAIL);
    } else if (error instanceof BadPasswordException) {
      stateSubject.onNext(BAD_PASSWORD);
    } else if (error instanceof PasswordMismatchException) {
      stateSubject.onNext(PASSWORD_DONT_MATCH);
    } else if (error instanceof ApiException) {
      // An ApiException without an error body cannot be classified, so the caller's default is
      // used; this check also prevents calling getCode on null.
      if (((ApiException) error).getError() == null) {
        stateSubject.onNext(defaultState);
        return;
      }
      switch (((ApiException) error).getError().getCode()) {
        case TOO_MANY_ATTEMPTS:
          switch (step) {
            case REQUEST_CODE:
              stateSubject.onNext(TOO_MANY_RECOVERY_ATTEMPTS_REQUEST_CODE);
              break;
            case SUBMIT_CODE:
              stateSubject.onNext(TOO_MANY_RECOVERY_ATTEMPTS_SUBMIT_CODE);
              break;
            case SUBMIT_PASSWORD:
              stateSubject.onNext(TOO_MANY_RECOVERY_ATTEMPTS_SUBMIT_PASSWORD);
              break;
            default:
              // No op
          }
          break;
        case INVALID_EMAIL:
          stateSubject.onNext(EMAIL_NOT_FOUND);
          break;
        case INVALID_CODE:
          stateSubject.onNext(BAD_CODE);
          break;
        case EXPIRED_CODE:
          stateSubject.onNext(EXPIRED_CODE);
          break;
        case INVALID_PASSWORD:
          stateSubject.onNext(BAD_PASSWORD);
          break;
        case INVALID_PHONE:
          stateSubject.onNext(BAD_PHONE);
          break;
        case SHORT_PASSWORD_USER:
          stateSubject.onNext(SHORT_PASSWORD_USER);
          break;
        case SHORT_PASSWORD_ADMIN:
          stateSubject.onNext(SHORT_PASSWORD_ADMIN);
          break;
        case USER_IS_BLOCKED:
          stateSubject.onNext(USER_IS_BLOCKED);
          break;
        // INVALID_DATA and UNKNOWN always emit FAILED_CHANGE_PASSWORD, whichever step failed.
        case INVALID_DATA:
        case UNKNOWN:
          stateSubject.onNext(FAILED_CHANGE_PASSWORD);
          break;
      }
    } else if (error instanceof UnknownHostException) {
      // UnknownHostException is what a failed DNS lookup raises, so it is reported as having no
      // connection.
      stateSubject.onNext(NO_CONNECTION);
    } else {
      stateSubject.onNext(defaultState);
    }
  }

  /**
   * The analytics event is logged even when nothing is sent; with a null or empty email no state
   * is emitted at all. The stored email is validated again because setEmail skips validation.
   */
  public void resendEmailCode() {
    PasswordRecoveryAnalytics.trackEventWithProperty("Restore password", Pair.create("Restore password - Type", "Via Email"));
    if (email != null && !email.isEmpty()) {
      stateSubject.onNext(IN_PROGRESS);
      if (emailValidator.validate(email) != null) {
        stateSubject.onNext(BAD_EMAIL);
        return;
      }
      requestEmailCode(email, /*isResend*/true);
    }
  }

  /**
   * The stored number is cleaned again because setPhoneNumber may have stored raw, formatted
   * input.
   */
  public void resendPhoneCode() {
    PasswordRecoveryAnalytics.trackEventWithProperty("Restore password", Pair.create("Restore password - Type", "Via Phone number"));
    if (phoneNumber != null && !phoneNumber.isEmpty()) {
      stateSubject.onNext(IN_PROGRESS);
      String cleanup = phoneNumber.replaceAll(phoneCleanupPattern, "");
      if (phoneValidator.validate(cleanup) != null) {
        stateSubject.onNext(BAD_PHONE);
        return;
      }
      this.phoneNumber = cleanup;
      requestPhoneCode(cleanup, /*isResend*/true);
    }
  }

  /**
   * Tells handleRecoveryError which too-many-attempts state to emit.
   */
  private enum RecoveryStep {
    REQUEST_CODE, SUBMIT_CODE, SUBMIT_PASSWORD
  }

  /**
   * Stores the value without validation; resendEmailCode validates it before use, and a non-null
   * email takes precedence in getRecoveryTarget.
   */
  public void setEmail(String email) {
    this.email = email;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  /**
   * Single.just takes an already computed value, so getCountries runs when this method is called,
   * not on subscription.
   */
  public Single<List<CountryPhoneItem>> loadCountryCodes() {
    return Single.just(countryCodesProvider.getCountries());
  }
}
