/*
 * Runs the comment screen for a card read from the SavedStateHandle. Init checks the card, reads
 * the source and start time, and logs a screen-load event. submitComment posts the text through
 * CardCommentRepository, and onCleared logs a close event with the elapsed seconds. Outcomes go
 * only into stateSubject, and the screen observes sendEnabled, sentEvents and errorEvents, which
 * are all derived from it. The subject replays its latest state, so after handling a Sent or Error
 * the screen calls resetState, or a new subscriber would see that event again.
 */
package com.oblezo.delivery.screens.comment

import android.util.Pair
import androidx.lifecycle.SavedStateHandle
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.Commentable
import com.oblezo.domain.entity.cards.OpenQuestionCard
import com.oblezo.domain.entity.cards.RalbeNia
import app.content.CardCommentRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.util2.toReportIdentityParams
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Drives the comment screen for a card that is both Commentable and either a RalbeNia or an
 * OpenQuestionCard. Every other card fails during construction.
 */
class CommentViewModel(
    private val commentsInteractor: CardCommentRepository,
    private val savedStateHandle: SavedStateHandle
) : BasePresenter() {
    class CommentViewModelFactory(
        private val commentsInteractor: CardCommentRepository
    ) : PresenterFactory {
        /**
         * Pairs the shared repository with this screen's own handle, so the card and start-time
         * extras must already be in that handle or init throws.
         */
        override fun createPresenter(handle: SavedStateHandle): CommentViewModel {
            return CommentViewModel(
                commentsInteractor = commentsInteractor,
                savedStateHandle = handle
            )
        }
    }

    companion object

    /**
     * Starts at IdleState; all three public streams below are views of it and replay the current
     * value to each new subscriber.
     */
    private val stateSubject: BehaviorSubject<CommentState> =
        BehaviorSubject.createDefault(CommentState.IdleState)

    /**
     * False only in SendingState: Idle gives true, Sending false, and Error true again so the user
     * can retry.
     */
    val sendEnabled: Observable<Boolean> = stateSubject.map { it !is CommentState.SendingState }

    val sentEvents: Observable<CommentState.Sent> = stateSubject
        .filter { it is CommentState.Sent }
        .cast(CommentState.Sent::class.java)

    val errorEvents: Observable<Throwable> = stateSubject
        .filter { it is CommentState.Error }
        .cast(CommentState.Error::class.java)
        .map { it.throwable }

    /**
     * Set by submitComment and cleared in doFinally, so a second tap while a post is pending is
     * ignored rather than queued.
     */
    private val isSending = AtomicBoolean(false)

    private val card: BasicCard
    private val sourceType: BaseActivity.NavigationDestination?
    private val startTime: Long

    val description: String
    val imageUrl: String?

    init {
        // requireNotNull throws IllegalArgumentException when the card extra is absent, as for the
        // start time below; a missing source type simply stays null.
        card = requireNotNull(savedStateHandle.get<BasicCard>("com.oblezo.key_extra_card"))
        require(card is Commentable) { "card must commentable" }
        sourceType = savedStateHandle.get<BaseActivity.NavigationDestination>("com.oblezo.source_type")
        startTime = requireNotNull(savedStateHandle.get<Long>("com.oblezo.start_time"))
        // An empty description falls back to the label.
        description = card.description.ifEmpty { card.label }
        imageUrl = card.imageUrl
        // Only RalbeNia and OpenQuestionCard pass; any other Commentable card throws here, so
        // onCleared never sees another card type.
        when (card) {
            is RalbeNia -> trackAnalyticsEvent(
                "Loaded Screen",
                *arrayOf(Pair.create("Loaded Screen - Title", "Survey Comment " + card.label))
            )

            is OpenQuestionCard -> trackAnalyticsEvent(
                "Loaded Screen",
                *arrayOf(Pair.create("Loaded Screen - Title", "Open Question Comment " + card.label))
            )

            else -> throw RuntimeException("Not implemented!")
        }
    }

    fun submitComment(text: String) {
        if (isSending.compareAndSet(false, true)) {
            // In the order CardComment takes them (task, training, post, trajectory, stage,
            // lesson, card, text); CardCommentRepository.postComment passes them on as they come.
            commentsInteractor.postComment(
                card.taskId,
                card.trainingId,
                card.postId,
                card.trajectoryId,
                card.stageId,
                card.lessonId,
                card.guid,
                text
            ).doOnSubscribe {
                // Emitted when the post is subscribed to, which turns sendEnabled false until Sent
                // or Error replaces it.
                stateSubject.onNext(CommentState.SendingState)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { isSending.set(false) }
                .subscribe(
                    {
                        // Only open-question cards save a completion report holding the comment
                        // text and the current time; survey cards go straight to Sent.
                        if (card is OpenQuestionCard) {
                            saveReport(
                                reportFactory.createOpenQuestionCompleted(
                                    card.toReportIdentityParams(),
                                    System.currentTimeMillis(),
                                    false,
                                    text
                                )
                            )
                        }

                        // Sent carries the card, source and start time read in init, so handlers
                        // of sentEvents get the screen's context from the event.
                        stateSubject.onNext(
                            CommentState.Sent(card = card, sourceType = sourceType, startTime = startTime)
                        )
                    },
                    { error -> stateSubject.onNext(CommentState.Error(error)) }
                ).let(::addDisposable)
        }
    }

    /**
     * Returns the subject to IdleState so the Sent or Error just handled is not replayed to a
     * later subscriber.
     */
    fun resetState() {
        stateSubject.onNext(CommentState.IdleState)
    }

    override fun onCleared() {
        val finalTime = System.currentTimeMillis()
        // Whole seconds, truncated: start 1000 ms and close 3999 ms give 2999 ms, which becomes
        // "2".
        val time = TimeUnit.MILLISECONDS.toSeconds(finalTime - startTime).toString()

        // Both branches send the card id, the source name (empty when none was passed), fixed "0"
        // results and the time; only the type label differs.
        when (card) {
            is OpenQuestionCard -> trackAnalyticsEvent(
                "Close Card",
                *arrayOf(
                    Pair.create("Close Card - Type", "Open Question"),
                    Pair.create("Close Card - Card Id", card.guid),
                    Pair.create("Close Card - Source", sourceType?.name.orEmpty()),
                    Pair.create("Close Card - Initial Result", "0"),
                    Pair.create("Close Card - Result", "0"),
                    Pair.create("Close Card - Time", time),
                )
            )

            is RalbeNia -> trackAnalyticsEvent(
                "Close Card",
                *arrayOf(
                    Pair.create("Close Card - Type", "Survey"),
                    Pair.create("Close Card - Card Id", card.guid),
                    Pair.create("Close Card - Source", sourceType?.name.orEmpty()),
                    Pair.create("Close Card - Initial Result", "0"),
                    Pair.create("Close Card - Result", "0"),
                    Pair.create("Close Card - Time", time),
                )
            )
        }

        super.onCleared()
    }

    sealed class CommentState {
        object IdleState : CommentState()
        object SendingState : CommentState()

        data class Sent(
            val card: BasicCard,
            val sourceType: BaseActivity.NavigationDestination?,
            val startTime: Long
        ) : CommentState()
        data class Error(val throwable: Throwable) : CommentState()
    }
}
