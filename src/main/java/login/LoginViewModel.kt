/*
 * Runs the relogin sequence for the team id read from DeviceLimitInteractor: select that team,
 * sign in with the password, authorize the session, then clear the local session store. Results go
 * out two ways: emitState carries an AuthResultCode, while loginSignal's loading flag and
 * published Unit drive LoginFragment.
 */
package login

import android.os.Build
import android.util.Pair
import app.content.AuthManager
import app.content.WorkspaceSessionManager
import app.login.AuthResultCode
import app.state.StateSubjects
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.device.DeviceInfo
import javax.inject.Inject
import app.progress.DeviceLimitInteractor
import usersession.SessionLocalStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class LoginViewModel @Inject constructor(
    private val teamsInteractor: WorkspaceSessionManager,
    private val profileInteractor: AuthManager,
    private val sessionInteractor: DeviceLimitInteractor,
    private val sessionLocalStore: SessionLocalStore
) : BasePresenter() {

    val loginSignal = StateSubjects<Unit>()

    fun login(password: String) {
        trackAnalyticsFailure("Log in")
        emitState(AuthResultCode.IN_PROGRESS)
        // Strips one pair of enclosing double quotes, so "\"42\"" becomes "42"; a value quoted on
        // one side only stays unchanged.
        val teamId = sessionInteractor.teamId().removeSurrounding("\"", "\"")
        // Each andThen step starts only after the previous one completes; the first error skips
        // the rest and goes to reportLoginFailure.
        teamsInteractor.selectTeamById(teamId)
            .doOnSubscribe { loginSignal.setLoading(true) }
            .andThen(profileInteractor.loginWithCredentials(teamId, password, deviceInfo))
            .andThen(profileInteractor.authorizeSession(deviceInfo))
            .andThen(sessionLocalStore.clearAllSessionsAsync())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handleLoginSuccess(teamId) },
                { reportLoginFailure(it) }
            ).also(::addDisposable)
    }

    private fun handleLoginSuccess(teamId: String) {
        emitState(AuthResultCode.SUCCESS)
        analyticsTracker.trackScreen(teamId)
        // Loading is not reset here, because the fragment navigates away and finishes when it
        // receives this Unit.
        loginSignal.publish(Unit)
        trackAnalyticsEvent("Successful login", Pair.create("Succesful login - Type", "Login by Email"))
    }

    private fun reportLoginFailure(e: Throwable) {
        trackAnalyticsEvent("Failed login", Pair.create("Failed login - Type", "Login by Email"))
        loginSignal.setLoading(false)
        emitState(toErrorState(e))
    }

    companion object {
        /**
         * Built once per process, so every login in that process sends the same random device id.
         */
        private val deviceInfo = DeviceInfo(
            UUID.randomUUID().toString(),
            Build.VERSION.RELEASE,
            "3.0.11",
            "${Build.MANUFACTURER} ${Build.MODEL}"
        )
    }
}
