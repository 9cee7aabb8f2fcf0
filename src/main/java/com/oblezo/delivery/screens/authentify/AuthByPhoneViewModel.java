/*
 * Handles phone-number login. The entered number is cleaned with phoneNumberFormatter, validated
 * together with the login, and then passed to findTeamsByPhone, loginByPhone and registerDevice in
 * one chain. Validation errors, IN_PROGRESS, SUCCESS and failures all go to the single field
 * loginResultSubject, exposed by getLoginResults, rather than through postValue. It also exposes
 * the stored auth code and the country phone list from PhoneProvider, and has two navigation calls
 * that delegate to ActivityRouter.
 */
package com.oblezo.delivery.screens.authentify;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.CountryPhoneItem;
import com.oblezo.domain.entity.device.DeviceInfo;

import credentials.Credentials;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

import errors.LoginException;

import interactors.DeviceState;
import interactors.Session;

import java.util.List;
import java.util.UUID;

import lm.t_2;

import mappers.ValidationExceptionMapper;

import nn.b_2;

import no.Regex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import phone.PhoneProvider;

import qn.Unit;

import routing.ActivityRouter;

import rules.ValidationRule;

import sm.f_2;

import state.RequestState;

import validation.ValidationException;

public final class AuthByPhoneViewModel extends SkillcupViewModel {
    private ActivityRouter activityRouter;
    private DeviceState teamsInteractor;
    private Session profileInteractor;
    private PhoneProvider phoneProvider;
    private final ValidationRule<Credentials> validationRule;
    private final ValidationExceptionMapper validationExceptionMapper;
    /**
     * A fresh random UUID per instance; the same object is passed to loginByPhone and
     * registerDevice.
     */
    private final DeviceInfo deviceInfo = new DeviceInfo(UUID.randomUUID().toString(), Build.VERSION.RELEASE, "2.24.6", Build.MANUFACTURER + " " + Build.MODEL);
    // Matches the formatting characters that are stripped from the entered phone number
    private final Regex phoneNumberFormatter = new Regex("[+()\\- ]");
    private final b_2<Object> loginResultSubject;

    public AuthByPhoneViewModel(@NotNull ActivityRouter activityRouter,
                                @NotNull DeviceState teamsInteractor,
                                @NotNull Session profileInteractor,
                                @NotNull PhoneProvider phoneProvider,
                                @NotNull ValidationRule<Credentials> validationRule,
                                @NotNull ValidationExceptionMapper validationExceptionMapper) {
        this.activityRouter = activityRouter;
        this.teamsInteractor = teamsInteractor;
        this.profileInteractor = profileInteractor;
        this.phoneProvider = phoneProvider;
        this.validationRule = validationRule;
        this.validationExceptionMapper = validationExceptionMapper;
        super.trackEventWithParams("Loaded Screen",
                new Pair<String, String>("Loaded Screen - Title", "Login by Phone number"));
        b_2<Object> result;
        result = b_2.k1();
        Intrinsics.f(result,"create<Any>()");
        this.loginResultSubject = result;
    }

    @NotNull
    public final String getAuthCode() {
        String authCode = this.profileInteractor.getAuthCode();
        Intrinsics.f(authCode, "profileInteractor.authCode");
        return authCode;
    }

    /**
     * Both arguments may be null: a null phone number, or a null result from the formatter, leaves
     * preparedPhoneNumber as the empty string, and login goes into Credentials unchanged, null
     * included, so the ValidationRule decides how to treat them.
     */
    public final void loginWithPhone(@Nullable String phoneNumber, @Nullable String login) {
        String preparedPhoneNumber = "";
        if (phoneNumber != null) {
            String result = this.phoneNumberFormatter.a(phoneNumber, "");
            if (result != null) {
                preparedPhoneNumber = result;
            }
        }
        // Validation sees the cleaned number, and that same cleaned value is what the team lookup
        // and the login receive.
        final ValidationException validationError = this.validationRule.validate(new Credentials(preparedPhoneNumber, login));
        if (validationError != null) {
            this.loginResultSubject.c(this.validationExceptionMapper.map(validationError));
        } else {
            this.loginResultSubject.c(RequestState.IN_PROGRESS);
            lm.b_2 request;
            // Java evaluates arguments first, so loginByPhone and registerDevice are called while
            // the chain is built, after findTeamsByPhone and before any result is available.
            request =
                    this.teamsInteractor.findTeamsByPhone(preparedPhoneNumber)
                            .c(this.profileInteractor.loginByPhone(preparedPhoneNumber, login, this.deviceInfo)).c(this.profileInteractor.registerDevice(this.deviceInfo)).G(mn.a_2.c()).y(om.a_2.a());

            // preparedPhoneNumber is reassigned above, so it is not effectively final and the
            // lambda cannot capture it; this final copy can be captured.
            final String loginPhoneNumber = preparedPhoneNumber;
            // On success the cleaned number, not the raw input, is the value passed to
            // analyticsTracker.
            sm.a_2 onComplete = () -> {
                loginResultSubject.c(RequestState.SUCCESS);
                analyticsTracker.c(loginPhoneNumber);
                trackEventWithParams("Successful login", new Pair<String, String>("Succesful login - Type", "Login by Phone number"));
            };

            // Local Function1 of arity one; invoke casts its argument to Throwable and returns
            // Unit.a.
            final class PhoneLoginErrorHandler extends Lambda implements Function1 {

                PhoneLoginErrorHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    handle((Throwable) p1);
                    Unit unit = Unit.a;
                    return unit;
                }

                public final void handle(Throwable it) {
                    // The Failed login event is recorded for every error before the outcome is
                    // decided, including errors that end up producing no result.
                    trackEventWithParams("Failed login", new Pair<String, String>("Failed login - Type", "Login by Phone number"));

                    b_2 subject;
                    Object result;
                    // A LoginException is passed on as is; other errors only when they map to a request state
                    if (it instanceof LoginException) {
                        subject = loginResultSubject;
                        result = it;
                        subject.c(result);
                    } else {
                        // If mapError returns anything other than a RequestState, null included,
                        // result becomes null and the method returns, so loginResultSubject gets
                        // nothing after IN_PROGRESS for this attempt.
                        result = mapError(it);
                        if (!(result instanceof RequestState)) {
                            result = null;
                        }

                        RequestState mapped = (RequestState) result;
                        if (mapped == null) {
                            return;
                        }

                        subject = loginResultSubject;
                        subject.c(mapped);
                    }
                }
            }

            Function1 onError = new PhoneLoginErrorHandler();
            this.addDisposable(request.E(onComplete, (f_2) (v) -> {
                onError.invoke(v);
            }));
        }
    }

    public final void openAuthScreen(@NotNull Context context) {
        Intrinsics.g(context, "context");
        this.activityRouter.openAuthScreen(context, null);
    }

    public final void openNextScreen(@NotNull Context context) {
        Intrinsics.g(context, "context");
        this.activityRouter.openNextScreen(context);
    }

    @NotNull
    public final b_2<Object> getLoginResults() {
        return this.loginResultSubject;
    }

    @NotNull
    public final t_2<List<CountryPhoneItem>> getCountryPhones() {
        // phoneProvider.getCountryPhone is called as soon as this method runs, since it is an
        // argument to w, and a new t_2 is built on each call.
        t_2 just = t_2.w(this.phoneProvider.getCountryPhone());
        Intrinsics.f(just,"just(phoneProvider.getCountryPhone())");
        return just;
    }
}
