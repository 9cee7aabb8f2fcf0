/*
 * Runs a password change through the auth manager and reports the outcome on stateEvents. The
 * loading flag is set to true when the request is subscribed. A successful result publishes true
 * on the data stream. Any error is turned into a ChangePasswordState on the error stream. The
 * request runs on the io scheduler and its results come back on the main thread.
 */
package app.certificates

import io.reactivex.functions.Consumer
import com.oblezo.delivery.common.android.BasePresenter
import app.content.AuthManager
import app.auth.password.PasswordException
import app.state.ErrorStateSubjects
import app.validation.errors.EmptyCheckError
import app.validation.errors.PasswordMatchError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ProfileSettingsPasswordViewModel(private val profileInteractor: AuthManager) : BasePresenter() {

    val stateEvents: ErrorStateSubjects<Boolean, ChangePasswordState> = ErrorStateSubjects()

    private fun errorHandler(): Consumer<Throwable> {
        return Consumer<Throwable> { this.handleError(it) }
    }

    fun changePassword(oldPassword: String?, newPassword: String?, newPasswordConfirm: String?) {
        // Because doOnSubscribe sits before subscribeOn, markLoading runs on an io thread when the
        // subscription starts, not on the main thread.
        addDisposable(
            profileInteractor.changePassword(oldPassword, newPassword, newPasswordConfirm)
                .doOnSubscribe { disposable -> markLoading(disposable) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess() }, errorHandler())
        )
    }

    private fun markLoading(disposable: Disposable) {
        stateEvents.setLoading(true)
    }

    private fun onSuccess() {
        trackAnalyticsFailure("Change Password")
        stateEvents.publish(true)
    }

    /**
     * The order of checks decides the state: any EmptyCheckError becomes EMPTY_CURRENT_PASSWORD,
     * whichever field was empty. A PasswordException is sorted by its type, so LESS8 gives
     * SHORT_PASSWORD_ADMIN. Unmatched types and any other throwable become UNKNOWN, which the
     * fragment does not display.
     */
    private fun handleError(t: Throwable) {
        Timber.e(t)
        if (t is EmptyCheckError) {
            stateEvents.failWith(ChangePasswordState.EMPTY_CURRENT_PASSWORD)
        } else if (t is PasswordMatchError) {
            stateEvents.failWith(ChangePasswordState.PASSWORD_DONT_MATCH)
        } else if (t is PasswordException) {
            when (t.type) {
                PasswordException.PasswordErrorType.OLD_PSWRD -> stateEvents.failWith(ChangePasswordState.INVALID_CURRENT_PASSWORD)
                PasswordException.PasswordErrorType.NEW_PSWRD -> stateEvents.failWith(ChangePasswordState.EMPTY_NEW_PASSWORD)
                PasswordException.PasswordErrorType.LESS8 -> stateEvents.failWith(ChangePasswordState.SHORT_PASSWORD_ADMIN)
                PasswordException.PasswordErrorType.LESS6 -> stateEvents.failWith(ChangePasswordState.SHORT_PASSWORD_USER)
                else -> stateEvents.failWith(ChangePasswordState.UNKNOWN)

            }
        } else {
            stateEvents.failWith(ChangePasswordState.UNKNOWN)
        }
    }

    /**
     * handleError produces every value except NO_CONNECTION and SUCCESS, which this class does not
     * emit.
     */
    enum class ChangePasswordState {
        EMPTY_CURRENT_PASSWORD,
        INVALID_CURRENT_PASSWORD,
        SHORT_PASSWORD_ADMIN,
        SHORT_PASSWORD_USER,
        PASSWORD_DONT_MATCH,
        EMPTY_NEW_PASSWORD,
        NO_CONNECTION,
        SUCCESS,
        UNKNOWN
    }
}
