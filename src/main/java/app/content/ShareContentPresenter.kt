/*
 * Turns share requests into share links: requests are grouped by id, and each group is debounced
 * and processed one call at a time, with results split into a link stream and an error-code
 * stream. Visibility comes from lifecycle events through onStateChanged and ends a group's
 * processing once the owner pauses. Failures of the share call travel as Notification values, so
 * they do not terminate the single subscription held in the passed CompositeDisposable.
 */
package app.content

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.observables.GroupedObservable
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.content.error.ContentErrorCode
import com.oblezo.domain.entity.ShareContentRequest
import html.text.toErrorState
import java.util.concurrent.TimeUnit
import io.reactivex.ObservableSource
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.SingleSource

class ShareContentPresenter(
    private val shareInteractor: ShareRepository,
    compositeDisposable: CompositeDisposable,
    private val debounceMillis: Long,
    private val subscribeScheduler: Scheduler
) : LifecycleEventObserver {

    private val shareLinkSubject: PublishSubject<String> = PublishSubject.create()
    private val eventSubject: PublishSubject<ContentErrorCode> = PublishSubject.create()
    private val requestSubject: PublishSubject<ShareContentRequest> = PublishSubject.create()
    /**
     * A BehaviorSubject replays the last visibility to each new takeUntil, so a group started
     * after ON_PAUSE ends at once.
     */
    private val visibleSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        compositeDisposable.add(
            requestSubject
                .groupBy { it.id }
                .flatMap { createGroupedShare(it) }
                .subscribeOn(subscribeScheduler)
                .subscribe(
                    { shareResult ->
                        shareResult
                            .error
                            ?.let {
                                // An error notification is handed to toErrorState with
                                // eventSubject's onNext as its callback, leaving the mapping to
                                // error codes there.
                                toErrorState(it, eventSubject::onNext)
                            }

                        shareResult
                            .value
                            ?.let(shareLinkSubject::onNext)
                    },
                    ::ignoreError,
                )
        )
    }

    /**
     * Errors reaching the subscriber are dropped; share-call failures arrive as error
     * notifications in the success callback instead.
     */
    private fun ignoreError(throwable: Throwable) = Unit

    private fun setHidden() {
        visibleSubject.onNext(false)
    }

    private fun setVisible() {
        visibleSubject.onNext(true)
    }

    /**
     * hide() exposes these streams without letting callers push into the subjects.
     */
    val shareEvents: Observable<ContentErrorCode>
        get() = eventSubject.hide()

    val shareLinks: Observable<String>
        get() = shareLinkSubject.hide()

    fun requestShare(shareContentRequest: ShareContentRequest) {
        requestSubject.onNext(shareContentRequest)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> setVisible()
            Lifecycle.Event.ON_PAUSE -> setHidden()
            else -> {}
        }
    }

    private fun createGroupedShare(
        groupedObserver: GroupedObservable<String, ShareContentRequest>
    ): ObservableSource<Notification<String>> {
        // Only the last request for an id within a quiet period of debounceMillis is sent, e.g.
        // two taps 100 ms apart with a 300 ms window make one call; concatMapSingle then waits for
        // each link call before starting the next in that group.
        return groupedObserver
            .debounce(debounceMillis, TimeUnit.MILLISECONDS)
            .takeUntil(visibleSubject.filter(::isHidden))
            .concatMapSingle(::requestShareLink)
            .serialize()
    }

    private fun requestShareLink(request: ShareContentRequest): SingleSource<Notification<String>> {
        // wrapSuccess and wrapError turn the link or the Throwable into the same Notification result type.
        return shareInteractor.createShareLink(request.type, request.id, request.name)
            .subscribeOn(subscribeScheduler)
            .map(::wrapSuccess)
            .onErrorReturn(::wrapError)
    }

    private fun wrapError(it: Throwable): Notification<String> = Notification.createOnError(it)

    private fun wrapSuccess(it: String): Notification<String> = Notification.createOnNext(it)

    private fun isHidden(isVisible: Boolean) = !isVisible

}
