/*
 * Drives password recovery by email or phone in three steps: request a code, verify it, then set a
 * new password. Public methods validate input, run the network calls on the io scheduler and
 * report each outcome as a RecoveryStatus on one subject, while a second subject carries the
 * resend countdown. The target and the code are kept in fields between steps, so a restore or
 * setter call must precede code submission, and code submission must precede the password change.
 * Network errors from every step pass through handleRecoveryError, which maps validation errors,
 * server payloads and missing connectivity to statuses.
 */
package com.oblezo.delivery.screens.passwordrecovery;

import app.validation.errors.EmailError;
import app.validation.errors.EmptyCheckError;
import app.validation.errors.PasswordMatchError;
import app.validation.errors.RequiredFieldError;
import app.validation.errors.ValidationError;

import android.util.Pair;

import app.content.WorkspaceSessionManager;
import app.deeplink2.CountryPhoneProvider;
import app.passwordrecovery.PasswordRecoverySavedState;
import app.validation.EmailValidator;
import app.validation.PhoneValidator;
import app.validation.RequiredFieldValidator;

import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.domain.entity.CountryPhoneItem;

import errors.PayloadException;

import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import recovery.RecoveryApi;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.disposables.Disposable;

public class PasswordRecoveryPresenter extends BasePresenter {

    /**
     * Every outcome pushed to statusSubject; each public action first pushes IN_PROGRESS, so a
     * failed local validation replaces it at once.
     */
    public enum RecoveryStatus {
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
        NO_CONNECTION,
        FAILED_PHONE_SENT,
        SUCCESS_PHONE_SENT,
        BAD_PHONE,
        SUCCESS_EMAIL_CODE,
        SUCCESS_PHONE_CODE,
    }

    /**
     * Used only by handleRecoveryError to pick which TOO_MANY_RECOVERY_ATTEMPTS status a
     * rate-limit payload becomes.
     */
    private enum RecoveryStep {
        REQUEST_CODE,
        SUBMIT_CODE,
        SUBMIT_PASSWORD
    }

    private final CountryPhoneProvider countryPhoneRepository;
    /**
     * Regex character class matching plus, parentheses, hyphen and space; replaceAll with it
     * strips formatting before validation, e.g. "+1 (555) 010-2030" becomes "15550102030".
     */
    private final String phoneCharsPattern = "[+()\\- ]";
    /**
     * The target and codes below carry state between steps; the changePasswordVia methods read
     * them, so they hold whatever the last restore, setter or code submission stored.
     */
    private String phoneNumber = null;
    private String phoneCode = null;

    private String email = null;
    private String emailCode = null;
    private final PhoneValidator phoneValidator;
    private final EmailValidator emailValidator;
    private final RequiredFieldValidator codeValidator;
    private final RecoveryApi phoneAuthApi;
    private final RecoveryApi emailAuthApi;
    private final WorkspaceSessionManager recoveryService;
    /**
     * BehaviorSubject replays the latest value to a new subscriber, so a view that resubscribes
     * sees the current status and countdown.
     */
    private final BehaviorSubject<RecoveryStatus> statusSubject = BehaviorSubject.create();
    private final BehaviorSubject<ResendState> countdownSubject = BehaviorSubject.create();
    /**
     * Kept so starting a new countdown can cancel the one still running.
     */
    private Disposable countdownTimer = null;

    public PasswordRecoveryPresenter(
            RecoveryApi phoneAuthApi,
            RecoveryApi emailAuthApi,
            WorkspaceSessionManager recoveryService,
            EmailValidator emailValidator,
            PhoneValidator phoneValidator,
            RequiredFieldValidator codeValidator,
            CountryPhoneProvider countryPhoneRepository) {
        this.phoneAuthApi = phoneAuthApi;
        this.emailAuthApi = emailAuthApi;
        this.recoveryService = recoveryService;
        this.emailValidator = emailValidator;
        this.phoneValidator = phoneValidator;
        this.codeValidator = codeValidator;
        this.countryPhoneRepository = countryPhoneRepository;
    }

    /**
     * Emits Cooldown(60) at once, then intervalRange emits ticks 1 to 60 starting immediately and
     * one second apart, mapped to 60 - tick: 59, 58, ..., 0, followed by Idle on completion. The
     * same Cooldown instance is updated and re-emitted on every tick.
     */
    private void startResendCountdown() {
        countdownSubject.onNext(new ResendState.Cooldown(60L));

        final ResendState.Cooldown cooldown = new ResendState.Cooldown(60L);

        // Disposing the earlier timer keeps a resend from running two countdowns that would
        // interleave values on the same subject.
        if (countdownTimer != null) {
            countdownTimer.dispose();
        }

        Disposable disposable = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(tick -> {
                    cooldown.setRemainingMillis(60 - tick);
                    return cooldown;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> countdownSubject.onNext(new ResendState.Idle()))
                .subscribe(countdownSubject::onNext);

        addDisposable(disposable);
        this.countdownTimer = disposable;
    }

    /**
     * Checks local validation error types first, then server payloads, then UnknownHostException;
     * fallback covers a PayloadException without a payload and any unrecognized throwable.
     * Example: a TOO_MANY_ATTEMPTS payload during SUBMIT_CODE emits
     * TOO_MANY_RECOVERY_ATTEMPTS_SUBMIT_CODE.
     */
    private void handleRecoveryError(Throwable error, RecoveryStep step, RecoveryStatus fallback) {
        if (error instanceof RequiredFieldError) {
            statusSubject.onNext(RecoveryStatus.BAD_CODE);
        } else if (error instanceof EmailError) {
            statusSubject.onNext(RecoveryStatus.BAD_EMAIL);
        } else if (error instanceof EmptyCheckError) {
            statusSubject.onNext(RecoveryStatus.BAD_PASSWORD);
        } else if (error instanceof PasswordMatchError) {
            statusSubject.onNext(RecoveryStatus.PASSWORD_DONT_MATCH);
        } else if (error instanceof PayloadException) {
            PayloadException payloadException = (PayloadException) error;
            if (payloadException.getPayload() != null) {
                switch (payloadException.getPayload().toErrorType()) {
                    case TOO_MANY_ATTEMPTS:
                        switch (step) {
                            case REQUEST_CODE:
                                statusSubject.onNext(RecoveryStatus.TOO_MANY_RECOVERY_ATTEMPTS_REQUEST_CODE);
                                break;
                            case SUBMIT_CODE:
                                statusSubject.onNext(RecoveryStatus.TOO_MANY_RECOVERY_ATTEMPTS_SUBMIT_CODE);
                                break;
                            case SUBMIT_PASSWORD:
                                statusSubject.onNext(RecoveryStatus.TOO_MANY_RECOVERY_ATTEMPTS_SUBMIT_PASSWORD);
                                break;
                        }
                        return;
                    case USER_IS_BLOCKED:
                        statusSubject.onNext(RecoveryStatus.USER_IS_BLOCKED);
                        break;
                    case INVALID_EMAIL:
                        statusSubject.onNext(RecoveryStatus.EMAIL_NOT_FOUND);
                        break;
                    case INVALID_PHONE:
                        statusSubject.onNext(RecoveryStatus.BAD_PHONE);
                        break;
                    case INVALID_CODE:
                        statusSubject.onNext(RecoveryStatus.BAD_CODE);
                        break;
                    case EXPIRED_CODE:
                        statusSubject.onNext(RecoveryStatus.EXPIRED_CODE);
                        break;
                    case INVALID_PASSWORD:
                        statusSubject.onNext(RecoveryStatus.BAD_PASSWORD);
                        break;
                    case SHORT_PASSWORD_USER:
                        statusSubject.onNext(RecoveryStatus.SHORT_PASSWORD_USER);
                        break;
                    case SHORT_PASSWORD_ADMIN:
                        statusSubject.onNext(RecoveryStatus.SHORT_PASSWORD_ADMIN);
                        break;
                    // Both generic server errors map to FAILED_CHANGE_PASSWORD whatever the step,
                    // not to the step's fallback.
                    case INVALID_DATA:
                    case UNKNOWN:
                        statusSubject.onNext(RecoveryStatus.FAILED_CHANGE_PASSWORD);
                        break;
                    default:
                        break;
                }
            } else {
                statusSubject.onNext(fallback);
            }
        } else if (error instanceof UnknownHostException) {
            statusSubject.onNext(RecoveryStatus.NO_CONNECTION);
        } else {
            statusSubject.onNext(fallback);
        }
    }

    /**
     * Records a failed code entry before mapping, with BAD_CODE as the fallback status.
     */
    private void onEmailCodeError(Throwable error) {
        analyticsTracker.trackEvent("Entered code", Pair.create("Entered code - Status", "Fail"));
        handleRecoveryError(error, RecoveryStep.SUBMIT_CODE, RecoveryStatus.BAD_CODE);
    }

    /**
     * Phone counterpart of onEmailCodeError.
     */
    private void onPhoneCodeError(Throwable error) {
        analyticsTracker.trackEvent("Entered code", Pair.create("Entered code - Status", "Fail"));
        handleRecoveryError(error, RecoveryStep.SUBMIT_CODE, RecoveryStatus.BAD_CODE);
    }

    /**
     * sendCode is subscribed only after selectTeamByLink completes via andThen; a failure in
     * either goes to the REQUEST_CODE mapping with FAILED_PHONE_SENT as fallback. isResend changes
     * only the success status; both paths restart the countdown.
     */
    private void requestPhoneCode(String phone, boolean isResend) {
        addDisposable(recoveryService.selectTeamByLink(phone)
                .subscribeOn(Schedulers.io())
                .andThen(phoneAuthApi.sendCode(phone))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    statusSubject.onNext(isResend
                            ? RecoveryStatus.SUCCESS_CODE_RESEND
                            : RecoveryStatus.SUCCESS_PHONE_SENT);
                    startResendCountdown();
                }, e -> handleRecoveryError(e, RecoveryStep.REQUEST_CODE, RecoveryStatus.FAILED_PHONE_SENT)));
    }

    /**
     * Email counterpart of requestPhoneCode, selecting the team with selectTeamById.
     */
    private void requestEmailCode(String emailVal, boolean isResend) {
        addDisposable(recoveryService.selectTeamById(emailVal)
                .subscribeOn(Schedulers.io())
                .andThen(emailAuthApi.sendCode(emailVal))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    statusSubject.onNext(isResend
                            ? RecoveryStatus.SUCCESS_CODE_RESEND
                            : RecoveryStatus.SUCCESS_EMAIL_SENT);
                    startResendCountdown();
                }, e -> handleRecoveryError(e, RecoveryStep.REQUEST_CODE, RecoveryStatus.FAILED_EMAIL_SENT)));
    }

    /**
     * Needs email set by restoreViaEmail or setEmail; a code rejected by the required-field
     * validator yields BAD_CODE with no network call.
     */
    public void submitEmailCode(String code) {
        statusSubject.onNext(RecoveryStatus.IN_PROGRESS);

        ValidationError error = codeValidator.getError(code);
        if (error != null) {
            statusSubject.onNext(RecoveryStatus.BAD_CODE);
            return;
        }

        // Stored before the server checks it, so changePasswordViaEmail uses the last code that
        // passed local validation even if verification then failed.
        this.emailCode = code;

        addDisposable(recoveryService.selectTeamById(email)
                .subscribeOn(Schedulers.io())
                .andThen(emailAuthApi.verifyCode(email, code))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    statusSubject.onNext(RecoveryStatus.SUCCESS_EMAIL_CODE);
                    analyticsTracker.trackEvent("Entered code", Pair.create("Entered code - Status", "Success"));
                }, this::onEmailCodeError));
    }

    /**
     * Uses phoneNumber as stored; restoreViaPhone has already cleaned it.
     */
    public void submitPhoneCode(String code) {
        statusSubject.onNext(RecoveryStatus.IN_PROGRESS);

        ValidationError error = codeValidator.getError(code);
        if (error != null) {
            statusSubject.onNext(RecoveryStatus.BAD_CODE);
            return;
        }

        this.phoneCode = code;

        addDisposable(recoveryService.selectTeamByLink(phoneNumber)
                .subscribeOn(Schedulers.io())
                .andThen(phoneAuthApi.verifyCode(phoneNumber, code))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    statusSubject.onNext(RecoveryStatus.SUCCESS_PHONE_CODE);
                    analyticsTracker.trackEvent("Entered code", Pair.create("Entered code - Status", "Success"));
                }, this::onPhoneCodeError));
    }

    /**
     * Email wins when both are set; returns null when neither is, and the boolean is true for an
     * email target.
     */
    public PasswordRecoverySavedState getRecoveryTarget() {
        if (email != null) {
            return new PasswordRecoverySavedState(true, email);
        } else if (phoneNumber != null) {
            return new PasswordRecoverySavedState(false, phoneNumber);
        }

        return null;
    }

    void restoreViaEmail(String email) {
        analyticsTracker.trackEvent("Restore password", Pair.create("Restore password - Type", "Via Email"));
        statusSubject.onNext(RecoveryStatus.IN_PROGRESS);

        ValidationError error = emailValidator.getError(email);
        if (error != null) {
            statusSubject.onNext(RecoveryStatus.BAD_EMAIL);
            return;
        }

        this.email = email;
        requestEmailCode(email, false);
    }

    /**
     * The parameter is reassigned to its cleaned form and stored in the field only after
     * validation passes, so an invalid number leaves the earlier target in place.
     */
    public void restoreViaPhone(String phoneNumber) {
        analyticsTracker.trackEvent("Restore password", Pair.create("Restore password - Type", "Via Phone number"));
        statusSubject.onNext(RecoveryStatus.IN_PROGRESS);

        phoneNumber = phoneNumber.replaceAll(phoneCharsPattern, "");
        ValidationError error = phoneValidator.getError(phoneNumber);
        if (error != null) {
            statusSubject.onNext(RecoveryStatus.BAD_PHONE);
            return;
        }

        this.phoneNumber = phoneNumber;
        requestPhoneCode(phoneNumber, false);
    }

    public Observable<RecoveryStatus> getStatusUpdates() {
        return statusSubject.hide();
    }

    public Observable<ResendState> getCountdownUpdates() {
        return countdownSubject.hide();
    }

    /**
     * Relies on email and emailCode from the earlier steps; the passwords are not compared here,
     * and errors such as PasswordMatchError are mapped by handleRecoveryError.
     */
    public void changePasswordViaEmail(String password, String repeatedPassword) {
        statusSubject.onNext(RecoveryStatus.IN_PROGRESS);

        addDisposable(emailAuthApi
                .changePassword(email, emailCode, password, repeatedPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            statusSubject.onNext(RecoveryStatus.SUCCESS_CHANGE_PASSWORD);
                            analyticsTracker.trackEvent("Saved new password");
                        },
                        e -> handleRecoveryError(e, RecoveryStep.SUBMIT_PASSWORD, RecoveryStatus.FAILED_CHANGE_PASSWORD)));
    }

    public void changePasswordViaPhone(String password, String repeatedPassword) {
        statusSubject.onNext(RecoveryStatus.IN_PROGRESS);

        addDisposable(phoneAuthApi
                .changePassword(phoneNumber, this.phoneCode, password, repeatedPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            statusSubject.onNext(RecoveryStatus.SUCCESS_CHANGE_PASSWORD);
                            analyticsTracker.trackEvent("Saved new password");
                        },
                        e -> handleRecoveryError(e, RecoveryStep.SUBMIT_PASSWORD, RecoveryStatus.FAILED_CHANGE_PASSWORD)));
    }

    public void resendEmailCode() {
        analyticsTracker.trackEvent("Restore password", Pair.create("Restore password - Type", "Via Email"));

        // The analytics event above is sent even when this early return skips the resend.
        if (email == null || email.isEmpty()) return;

        statusSubject.onNext(RecoveryStatus.IN_PROGRESS);

        ValidationError error = emailValidator.getError(email);
        if (error != null) {
            statusSubject.onNext(RecoveryStatus.BAD_EMAIL);
            return;
        }

        requestEmailCode(email, true);
    }

    public void resendPhoneCode() {
        analyticsTracker.trackEvent("Restore password", Pair.create("Restore password - Type", "Via Phone number"));

        if (phoneNumber == null || phoneNumber.isEmpty()) return;

        statusSubject.onNext(RecoveryStatus.IN_PROGRESS);

        // Cleaned again because setPhoneNumber stores the number as given; the cleaned form
        // replaces the field only once it validates.
        String cleanedPhone = phoneNumber.replaceAll(phoneCharsPattern, "");
        ValidationError error = phoneValidator.getError(cleanedPhone);
        if (error != null) {
            statusSubject.onNext(RecoveryStatus.BAD_PHONE);
            return;
        }

        phoneNumber = cleanedPhone;
        requestPhoneCode(cleanedPhone, true);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Single.just evaluates getCountryPhones when this method is called, not when the Single is
     * subscribed.
     */
    public Single<List<CountryPhoneItem>> getCountryPhoneItems() {
        return Single.just(countryPhoneRepository.getCountryPhones());
    }
}
