/*
 * Handles email login. login validates the credentials, remembers the email and calls
 * clearSession. It then chains findTeamsByEmail, loginByEmail and registerDevice, reporting
 * IN_PROGRESS, SUCCESS or a mapped error through postValue. Success also passes the email to
 * analyticsTracker and records events typed Login by Email.
 */
package com.oblezo.delivery.screens.authentify;

import android.os.Build;
import android.util.Pair;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.device.DeviceInfo;

import credentials.Credentials;

import interactors.DeviceState;
import interactors.Session;

import java.util.UUID;

import mappers.ValidationExceptionMapper;

import rules.ValidationRule;

import state.RequestState;

import validation.ValidationException;

import vh.m_2;

public class AuthentificationViewModel extends SkillcupViewModel {
    /**
     * A random id per instance, shared by loginByEmail and registerDevice.
     */
    private final DeviceInfo deviceInfo = new DeviceInfo(UUID.randomUUID().toString(), Build.VERSION.RELEASE, "2.24.6", Build.MANUFACTURER + " " + Build.MODEL);
    private final DeviceState teamsInteractor;
    private final Session profileInteractor;
    private final ValidationRule<Credentials> validationRule;
    private final ValidationExceptionMapper validationExceptionMapper;
    /**
     * Set only after validation passes and before the request runs, and kept even if the login
     * then fails; null until the first valid attempt.
     */
    private String userEmail;

    public AuthentificationViewModel(DeviceState teamsInteractor, Session profileInteractor, ValidationRule<Credentials> validationRule, ValidationExceptionMapper validationExceptionMapper) {
        this.teamsInteractor = teamsInteractor;
        this.profileInteractor = profileInteractor;
        this.validationRule = validationRule;
        this.validationExceptionMapper = validationExceptionMapper;
        super.trackEventWithParams("Loaded Screen",
                new Pair<String, String>("Loaded Screen - Title", "Login by Email"));
    }

    private void onLoginFailed(Throwable error) {
        trackEventWithParams("Failed login",
                new Pair<String, String>("Failed login - Type", "Login by Email"));
        postValue(mapError(error));
    }

    private void onLoginSuccessWithEmail(String email) {
        onLoginSuccess(email);
    }

    private void onLoginSuccess(String email) {
        postValue(RequestState.SUCCESS);
        analyticsTracker.c(email);
        super.trackEventWithParams("Successful login",
                new Pair<String, String>("Succesful login - Type", "Login by Email"));
    }

    /**
     * Package-private; a validation failure returns before userEmail, clearSession or any request
     * is touched.
     */
    void login(final String email, String login) {
        m_2.k(teamsInteractor);
        m_2.k(profileInteractor);

        final ValidationException validationError = validationRule.validate(new Credentials(email, login));
        if (validationError != null) {
            postValue(validationExceptionMapper.map(validationError));
        } else {
            userEmail = email;
            // clearSession runs before IN_PROGRESS is posted and before the chain is built, so it
            // comes before the loginByEmail and registerDevice calls made while the arguments are
            // evaluated.
            clearSession("Log in");
            postValue(RequestState.IN_PROGRESS);
            addDisposable(teamsInteractor.findTeamsByEmail(email)
                    .c(profileInteractor.loginByEmail(email, login, deviceInfo))
                    .c(profileInteractor.registerDevice(deviceInfo))
                    .G(mn.a_2.c())
                    .y(om.a_2.a())
                    .E(() -> onLoginSuccessWithEmail(email), e -> onLoginFailed(e)));
        }
    }

    String getAuthCode() {
        return profileInteractor.getAuthCode();
    }

    String getUserEmail() {
        return userEmail;
    }
}
