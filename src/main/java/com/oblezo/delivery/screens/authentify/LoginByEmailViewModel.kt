/*
 * Validates the e-mail and password, then chains three calls with andThen, each starting only
 * after the previous one completes: select the workspace by e-mail, log in with the credentials,
 * then authorize the session. The work runs on the io scheduler and its result comes back on the
 * main thread as a state for stateStream. Analytics events mark the screen load and each success
 * or failure. The subscription goes to addDisposable, so the presenter can dispose of it.
 */
package com.oblezo.delivery.screens.authentify

import android.os.Build
import android.util.Pair
import app.auth2.AuthByCredentialsTarget
import app.content.AuthManager
import app.content.WorkspaceSessionManager
import app.login.AuthResultCode
import app.mapper.ValidationExceptionMapper
import app.validation.FieldValidator
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.device.DeviceInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * Log-in by e-mail and password: finds the user's workspace by the e-mail, logs in there and
 * authorizes the session. States go to stateStream: validation results, IN_PROGRESS, SUCCESS, the
 * mapped failure or a SessionLimitError.
 */
class LoginByEmailViewModel(
    private val teamsInteractor: WorkspaceSessionManager,
    private val profileInteractor: AuthManager,
    private val validationRule: FieldValidator<AuthByCredentialsTarget>,
    private val validationExceptionMapper: ValidationExceptionMapper,
) : BasePresenter() {

    /**
     * Built once per view model with a fresh random id. Every log-in and session authorization
     * from this instance sends the same device id, and a new instance sends a new one.
     */
    private val deviceInfo = DeviceInfo(UUID.randomUUID().toString(), Build.VERSION.RELEASE, "3.0.11", "${Build.MANUFACTURER} ${Build.MODEL}")

    /** The e-mail of the last attempt that passed validation; the device-limit screen shows it. */
    var userEmail: String? = null
        private set

    val authCode: String
        get() = profileInteractor.authorizationCode

    init {
        trackAnalyticsEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Login by Email"))
    }

    fun login(email: String, password: String) {
        val error = validationRule.getError(AuthByCredentialsTarget(email, password))
        // A failed validation emits the mapped error and returns before userEmail or IN_PROGRESS
        // change, so no request is made.
        if (error != null) {
            emitState(validationExceptionMapper.map(error))
            return
        }
        userEmail = email
        emitState(AuthResultCode.IN_PROGRESS)

        teamsInteractor.selectTeamById(email)
            .andThen(profileInteractor.loginWithCredentials(email, password, deviceInfo))
            .andThen(profileInteractor.authorizeSession(deviceInfo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                emitState(AuthResultCode.SUCCESS)
                analyticsTracker.trackScreen(email)
                trackAnalyticsEvent("Successful login", Pair.create("Succesful login - Type", "Login by Email"))
            }, { throwable ->
                trackAnalyticsEvent("Failed login", Pair.create("Failed login - Type", "Login by Email"))
                emitState(toErrorState(throwable))
            })
            .also(::addDisposable)
    }
}
