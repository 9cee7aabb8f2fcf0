/*
 * Turns a SCORM card's attempt state into a one-shot navigation event. loadAttempts asks the
 * attempt loader on an IO thread whether this is a first attempt, then publishes either a warning
 * event or a content event on openEvents on the main thread. emitOpenContent lets a later screen
 * publish the content event directly, as the warning fragment does from its continue button. A
 * card must already be bound before loadAttempts does anything.
 */
package com.oblezo.delivery.screens.scorm

import app.content.ScormAttemptLoader
import app.util2.toCompositeId
import app.util2.toReportIdentityParams
import com.oblezo.delivery.common.android.BaseCardPresenter
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.ScormCard
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class ScormCardViewModel(
    private val attemptsInteractor: ScormAttemptLoader
) : BaseCardPresenter<ScormCard>() {

    sealed interface ScormViewModelEvent {

        data class OpenWarningEvent(
            val link: String,
            val cardIds: CompositeId,
            val attemptId: String,
            val timestampMin: Long?
        ) : ScormViewModelEvent

        data class OpenContentEvent(
            val link: String,
            val cardIds: CompositeId,
            val attemptId: String,
            val timestampMin: Long?
        ) : ScormViewModelEvent
    }

    /**
     * A PublishSubject keeps nothing, so events emitted while no one subscribes to openEvents are
     * lost; hide() stops observers from casting back to the subject and pushing their own events.
     */
    private val openEventsSubject = PublishSubject.create<ScormViewModelEvent>()
    val openEvents: Observable<ScormViewModelEvent> = openEventsSubject.hide()

    fun emitOpenContent(link: String, cardIds: CompositeId, attemptId: String, timestampMin: Long?) {
        openEventsSubject.onNext(ScormViewModelEvent.OpenContentEvent(link, cardIds, attemptId, timestampMin))
    }

    fun loadAttempts() {
        // Without a bound card there is no identity to look up, so the call does nothing.
        val vCard = card ?: return
        val timestampMin = vCard.progressTimestamp
        addDisposable(
            attemptsInteractor.loadAttemptState(vCard.toCompositeId(), timestampMin)
                .map { createOpenEvent(vCard, timestampMin, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openEventsSubject.onNext(it)
                }, {
                    // A failed lookup emits no event.
                })
        )
    }

    // A first-time attempt shows the warning screen before the content is opened
    private fun createOpenEvent(
        vCard: ScormCard,
        timestampMin: Long?,
        attemptState: ScormAttemptLoader.ScormAttemptState
    ): ScormViewModelEvent {
        // Both branches carry the same link, ids and timestamp; only the event type differs, so
        // the observer alone decides whether the warning comes first.
        return if (attemptState.isFirstTime) {
            ScormViewModelEvent.OpenWarningEvent(
                vCard.link,
                vCard.toCompositeId(),
                attemptState.attemptId,
                timestampMin
            )
        } else {
            ScormViewModelEvent.OpenContentEvent(
                vCard.link,
                vCard.toCompositeId(),
                attemptState.attemptId,
                timestampMin
            )
        }
    }

    override fun bind(card: ScormCard, compositeDisposable: CompositeDisposable) {
        super.bind(card, compositeDisposable)
    }

    fun trackScormOpened(card: ScormCard) {
        // The report is stamped with the device's current wall-clock time in milliseconds.
        saveReport(reportFactory.createScormOpened(card.toReportIdentityParams(), System.currentTimeMillis(), false))
    }

}
