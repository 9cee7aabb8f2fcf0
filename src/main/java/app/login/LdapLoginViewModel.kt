/*
 * Drives LDAP login: it validates credentials, then either signs in with login and password or
 * exchanges a code, and it separately loads an auth type after selecting a team by code. Each Rx
 * chain runs on the io scheduler, delivers results on the main thread and is registered with
 * addDisposable. Progress and errors go through emitState, while successes are published on
 * BehaviorSubjects, which replay their latest value to late subscribers.
 */
package app.login

import android.os.Build
import android.util.Pair
import app.auth2.AuthByCredentialsTarget
import app.content.AuthType
import app.content.AuthManager
import app.content.WorkspaceSessionManager
import app.mapper.ValidationExceptionMapper
import app.validation.FieldValidator
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.device.DeviceInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID

class LdapLoginViewModel(
        private val teamsInteractor: WorkspaceSessionManager,
        private val profileInteractor: AuthManager,
        private val credentialValidationRule: FieldValidator<AuthByCredentialsTarget>,
        private val ValidationExceptionMapper: ValidationExceptionMapper,
) : BasePresenter() {

    /**
     * Built once per instance, so every request from this view model sends the same random device
     * id; a new instance gets a new one.
     */
    private val deviceInfo = DeviceInfo(UUID.randomUUID().toString(), Build.VERSION.RELEASE, "3.0.11", "${Build.MANUFACTURER} ${Build.MODEL}")
    private val ldapVerified: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val authTypeLoaded: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var authType: BehaviorSubject<AuthType> = BehaviorSubject.create()

    init {
        trackAnalyticsEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Login by LDAP"))
    }

    fun login(login: String?, password: String?) {
        // A validation error is mapped and emitted and no network call is made; otherwise
        // IN_PROGRESS is emitted before the chain starts.
        val error = credentialValidationRule.getError(AuthByCredentialsTarget(login, password))
        if (error != null) {
            emitState(ValidationExceptionMapper.map(error))
            return
        }
        emitState(AuthResultCode.IN_PROGRESS)

        // authorizeSession starts only after loginInWorkspace completes, and a failure of either
        // step goes to handleLoginFailure.
        profileInteractor.loginInWorkspace(login, password, deviceInfo)
                .andThen(profileInteractor.authorizeSession(deviceInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleLoginSuccess(login)
                }, { throwable ->
                    handleLoginFailure(throwable)
                })
                .also(::addDisposable)
    }

    /**
     * Exchanges a code for a session. It emits no IN_PROGRESS. On success it sets ldapVerified and
     * logs the same events as handleLoginSuccess, but it does not pass anything to
     * analyticsTracker.
     */
    fun verifyLdap(code: String?) {
        // code is passed on unchanged even when null; failures are tracked as a failed login, the
        // same as in login.
        profileInteractor.authorizeWithCode(deviceInfo, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ldapVerified.onNext(true)
                    trackAnalyticsEvent("Successful login", Pair.create("Succesful login - Type", "Login by LDAP"))
                    trackAnalyticsEvent("LDAP", Pair.create("LDAP", "yes"))
                }, { throwable ->
                    handleLoginFailure(throwable)
                })
                .also(::addDisposable)
    }

    fun requestAuthType(codeVerification: String) {
        emitState(AuthResultCode.IN_PROGRESS)
        // The auth config is fetched only after selecting the team by code succeeds; a failure of
        // either step emits an error state without a failed-login event.
        teamsInteractor.selectTeamByCode(codeVerification).andThen(
                teamsInteractor.getAuthConfig())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ authTypeResult ->
                    authType.onNext(authTypeResult)
                    // Set after authType, so a subscriber reacting to true can read the auth type
                    // that was already published.
                    authTypeLoaded.onNext(true)
                }, { throwable ->
                    emitState(toErrorState(throwable))
                })
                .also(::addDisposable)
    }

    fun getAuthType(): BehaviorSubject<AuthType> {
        return authType
    }

    fun getAuthTypeLoaded(): BehaviorSubject<Boolean> {
        return authTypeLoaded
    }

    private fun handleLoginFailure(throwable: Throwable) {
        trackAnalyticsEvent("Failed login", Pair.create("Failed login - Type", "Login by LDAP"))
        emitState(toErrorState(throwable))
    }

    /**
     * login may be null and is passed to analyticsTracker unchanged.
     */
    private fun handleLoginSuccess(login: String?) {
        ldapVerified.onNext(true)
        analyticsTracker.trackScreen(login)
        trackAnalyticsEvent("Successful login", Pair.create("Succesful login - Type", "Login by LDAP"))
        trackAnalyticsEvent("LDAP", Pair.create("LDAP", "yes"))
    }

    fun getLdapVerified(): BehaviorSubject<Boolean> {
        return ldapVerified
    }
}
