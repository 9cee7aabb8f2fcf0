/*
 * Runs a login screen with three entry points: a credential login through loginByLdap, a login by
 * token, and a lookup of the team and auth type from a verification code. Validation failures,
 * progress and mapped errors go out through postValue. A successful login is reported on
 * loginSuccessSubject, and a loaded auth type on authTypeSubject plus authTypeLoadedSubject. Each
 * request chain is built from the Session or DeviceState interactor, given success and error
 * callbacks through E or H, and kept with addDisposable.
 */
package com.oblezo.delivery.screens.authentify;

import android.os.Build;
import android.util.Pair;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.device.DeviceInfo;

import credentials.Credentials;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

import interactors.AuthType;
import interactors.DeviceState;
import interactors.Session;

import java.util.UUID;

import lm.t_2;

import mappers.ValidationExceptionMapper;

import nn.b_2;

import org.jetbrains.annotations.NotNull;

import qn.Unit;

import rules.ValidationRule;

import sm.f_2;

import state.RequestState;

import validation.ValidationException;

import vh.m_2;

public final class AuthByCodeViewModel extends SkillcupViewModel {
    private final DeviceState teamsInteractor;
    private final Session profileInteractor;
    private final ValidationRule<Credentials> credentialValidationRule;
    private final ValidationExceptionMapper validationExceptionMapper;
    /**
     * Built once per view model instance, so the random UUID differs for every new instance; this
     * same object is passed to loginByLdap, registerDevice and loginByToken.
     */
    private final DeviceInfo deviceInfo = new DeviceInfo(UUID.randomUUID().toString(),
            Build.VERSION.RELEASE, "2.24.6", Build.MANUFACTURER + " " + Build.MODEL);
    private final b_2<Boolean> loginSuccessSubject;
    private final b_2<Boolean> authTypeLoadedSubject;
    @NotNull private b_2<AuthType> authTypeSubject;

    public AuthByCodeViewModel(@NotNull DeviceState teamsInteractor, @NotNull Session profileInteractor, @NotNull ValidationRule<Credentials> credentialValidationRule, @NotNull ValidationExceptionMapper ValidationExceptionMapper) {
        this.teamsInteractor = teamsInteractor;
        this.profileInteractor = profileInteractor;
        this.credentialValidationRule = credentialValidationRule;
        this.validationExceptionMapper = ValidationExceptionMapper;
        // The three b_2 fields are created here with k1 and assigned once, and the getters hand
        // out these same objects, so observers can hold them before any request runs.
        b_2<Boolean> loginSuccess = b_2.k1();
        Intrinsics.f(loginSuccess,"create<Boolean>()");
        this.loginSuccessSubject = loginSuccess;
        b_2<Boolean> authTypeLoaded = b_2.k1();
        Intrinsics.f(authTypeLoaded,"create<Boolean>()");
        this.authTypeLoadedSubject = authTypeLoaded;
        b_2<AuthType> authTypeSubject = b_2.k1();
        Intrinsics.f(authTypeSubject,"create<AuthType>()");
        this.authTypeSubject = authTypeSubject;
        // Sent from the constructor, so the Loaded Screen event fires once per instance, not on
        // each login attempt.
        super.trackEventWithParams("Loaded Screen",
                new Pair<>("Loaded Screen - Title", "Login by LDAP"));
    }

    /**
     * Pushes the success flag first and then stores the email in analyticsTracker.
     */
    private final void onLoginSuccess(String email) {
        this.loginSuccessSubject.c(true);
        this.analyticsTracker.c(email);
        super.trackEventWithParams("Successful login",
                new Pair<>("Succesful login - Type", "Login by LDAP"));
        this.trackEventWithParams("LDAP", new Pair<>("LDAP", "yes"));
    }

    /**
     * Shared by the credential and token paths: both record a Failed login event typed Login by
     * LDAP, then post whatever mapError returns for the error.
     */
    private final void onLoginFailed(Throwable error) {
        super.trackEventWithParams("Failed login",
                new Pair<>("Failed login - Type", "Login by LDAP"));
        this.postValue(this.mapError(error));
    }

    /**
     * Email and login are checked together as one Credentials value before any request is built; a
     * non-null ValidationException ends the call with the mapped validation state.
     */
    public final void login(String email, String login) {
        m_2.k(this.profileInteractor);
        ValidationException validationResult = this.credentialValidationRule.validate(new Credentials(email, login));
        if (validationResult != null) {
            this.postValue(this.validationExceptionMapper.map(validationResult));
        } else {
            this.postValue(RequestState.IN_PROGRESS);
            // Java evaluates arguments first, so registerDevice is called while the chain is being
            // built, before anything from loginByLdap is available; the chain then passes through
            // G and y.
            lm.b_2 request = this.profileInteractor.loginByLdap(email, login, this.deviceInfo).c(this.profileInteractor.registerDevice(this.deviceInfo)).G(mn.a_2.c()).y(om.a_2.a());
            sm.a_2 onComplete = () -> {
                onLoginSuccess(email);
            };
            // Local Function1 of arity one; invoke casts its argument to Throwable, so any other
            // value would raise ClassCastException, and it returns Unit.a.
            final class LoginErrorHandler extends Lambda implements Function1 {
                LoginErrorHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    handle((Throwable) p1);
                    return Unit.a;
                }

                public final void handle(Throwable it) {
                    onLoginFailed(it);
                }
            }

            Function1 onError = new LoginErrorHandler();
            // The f_2 lambda only forwards to onError.invoke, and the value returned by E is kept
            // through addDisposable.
            this.addDisposable(request.E(onComplete, (f_2) (v) -> {
                onError.invoke(v);
            }));
        }
    }


    /**
     * Token login skips validation and posts no IN_PROGRESS; its chain calls only loginByToken
     * with the shared deviceInfo, with no registerDevice step.
     */
    public final void loginWithToken(String token) {
        lm.b_2 request = this.profileInteractor.loginByToken(this.deviceInfo, token)
                .G(mn.a_2.c())
                .y(om.a_2.a());
        sm.a_2 onComplete = (() -> {
            onLdapSuccess();
        });
        final class CodeLoginErrorHandler extends Lambda implements Function1 {
            CodeLoginErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                handle((Throwable) p1);
                return Unit.a;
            }

            public final void handle(Throwable it) {
                onLoginFailed(it);
            }
        }

        Function1 onError = new CodeLoginErrorHandler();
        this.addDisposable(request.E(onComplete, (f_2) (v) -> {
            onError.invoke(v);
        }));
    }

    /**
     * Same flag and events as onLoginSuccess, but nothing goes to analyticsTracker, since token
     * login has no email.
     */
    private final void onLdapSuccess() {
        this.loginSuccessSubject.c(true);
        super.trackEventWithParams("Successful login",
                new Pair<>("Succesful login - Type", "Login by LDAP"));
        trackEventWithParams("LDAP", new Pair<>("LDAP", "yes"));
    }

    /**
     * Success is reported only through authType and authTypeLoaded, not through postValue; a
     * failure posts the mapped error without recording a Failed login event.
     */
    public final void fetchAuthType(@NotNull String codeVerification) {
        Intrinsics.g(codeVerification, "codeVerification");
        this.postValue(RequestState.IN_PROGRESS);
        // loadAuthType is invoked while the argument list is evaluated, so it runs before g is
        // applied to the findTeamByCode result.
        t_2 request = this.teamsInteractor.findTeamByCode(codeVerification)
                .g(
                        this.teamsInteractor.loadAuthType()
                ).J(mn.a_2.c()).A(om.a_2.a());

        final class AuthTypeHandler extends Lambda implements Function1 {

            AuthTypeHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                handle((AuthType) p1);
                return Unit.a;
            }

            /**
             * The chain's value must be an AuthType, because invoke casts to it; the type goes to
             * authType before the loaded flag is set to true.
             */
            public final void handle(@NotNull AuthType authTypeResult) {
                Intrinsics.g(authTypeResult,"authTypeResult");
                getAuthType().c(authTypeResult);
                getAuthTypeLoaded().c(true);
            }
        }
        Function1 onSuccess = new AuthTypeHandler();
        f_2 successTask = (f_2) (v) -> {
            onSuccess.invoke(v);
        };
        final class AuthTypeErrorHandler extends Lambda implements Function1 {
            AuthTypeErrorHandler() {
                super(1);
            }
            @Override
            public Object invoke(Object p1) {
                handle((Throwable) p1);
                return Unit.a;
            }

            public final void handle(Throwable it) {
                postValue(mapError(it));
            }
        }
        Function1 onError = new AuthTypeErrorHandler();
        this.addDisposable(request.H(successTask,(f_2) (v) -> {
            onError.invoke(v);
        }));
    }

    public final b_2<Boolean> getLoginSuccess() {
        return this.loginSuccessSubject;
    }

    @NotNull
    public final b_2<Boolean> getAuthTypeLoaded() {
        return this.authTypeLoadedSubject;
    }

    @NotNull
    public final b_2<AuthType> getAuthType() {
        return this.authTypeSubject;
    }
}
