/*
 * Runs the two network steps of code verification through DeviceLimitInteractor and turns their
 * outcomes into VerificationState values on a BehaviorSubject. Requesting a code emits CodeSent on
 * success and IntervalRetry on failure. Verifying emits TokenReceived on success and InvalidCode
 * only for HTTP 400. Both chains subscribe and observe on the io scheduler, so callers must switch
 * threads themselves; each subscription is registered through addDisposable.
 */
package verification

import com.oblezo.data.api.responses.ResponseDropIntervalException
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.auth.AuthorizationToken
import com.oblezo.domain.entity.auth.VerificationCode

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import app.progress.DeviceLimitInteractor

import retrofit2.HttpException

class VerificationViewModel(private val sessionInteractor: DeviceLimitInteractor) : BasePresenter() {
    /**
     * Holds the latest state, so a subscriber that arrives later still receives it immediately.
     */
    private val stateSubject = BehaviorSubject.create<VerificationState>()

    private var codeId: String = ""

    fun verifyCode(codeId: String, code: String) {
        val subscription = sessionInteractor.verify(codeId, code)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(this::onVerifySuccess, this::onVerifyError)
        addDisposable(subscription)
    }

    private fun onVerifySuccess(token: AuthorizationToken) {
        stateSubject.onNext(VerificationState.TokenReceived(token))
    }

    private fun onVerifyError(e: Throwable) {
        // Errors other than HTTP 400 emit no state, so the screen keeps the entered code and shows
        // no dialog.
        if (e is HttpException && e.code() == 400) {
            stateSubject.onNext(VerificationState.InvalidCode)
        }
    }

    fun requestCode(authorizationCode: String) {
        val codeRequestSubscription = sessionInteractor.requestCode(authorizationCode)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(this::onRequestCodeSuccess, this::onRequestCodeError)
        addDisposable(codeRequestSubscription)
    }

    private fun onRequestCodeSuccess(code: VerificationCode) {
        this.codeId = code.codeId

        stateSubject.onNext(
            VerificationState.CodeSent(
                this.codeId,
                code.sendInterval
            )
        )
    }

    private fun onRequestCodeError(e: Throwable) {
        // Only this exception reports a retry interval; after any other error the code may be
        // requested again at once.
        if (e is ResponseDropIntervalException) {
            // The exception's sendInterval is in seconds; the fragment multiplies it by 1000 for
            // its timer.
            stateSubject.onNext(VerificationState.IntervalRetry(e.errors.sendInterval))
        } else {
            stateSubject.onNext(VerificationState.IntervalRetry(0))
        }
    }

    fun getState(): Observable<VerificationState> {
        // hide() stops callers from pushing states into the subject through the returned
        // Observable.
        return stateSubject.hide()
    }
}
