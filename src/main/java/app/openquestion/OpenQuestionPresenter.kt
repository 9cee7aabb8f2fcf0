package app.openquestion

import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseCardPresenter
import com.oblezo.domain.entity.CommentStatisticItem
import com.oblezo.domain.entity.cards.OpenQuestionCard

import app.util2.toEventCard
import app.content.CardCommentRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import util.Logger

class OpenQuestionPresenter(
    private val commentsInteractor: CardCommentRepository
) : BaseCardPresenter<OpenQuestionCard>() {
    /**
     * Late subscribers get the latest statistics at once. hide() stops callers from casting back
     * and pushing values.
     */
    private val commentsSubject: BehaviorSubject<CommentStatisticItem> = BehaviorSubject.create()

    private var commentsSubscription: Disposable? = null

    fun getCommentStatistics(): Observable<CommentStatisticItem> {
        return commentsSubject.hide()
    }

    fun onOpenQuestionSurveyClicked(
        sourceType: BaseActivity.NavigationDestination,
        card: OpenQuestionCard
    ) {
        router.openComments(card, sourceType)
    }

    fun onReplyClicked(
        sourceType: BaseActivity.NavigationDestination,
        card: OpenQuestionCard
    ) {
        router.openReply(card, sourceType)
    }

    /**
     * The opened event is sent only for a non-null card, but statistics load either way.
     */
    override fun onStart(card: OpenQuestionCard?, disposables: CompositeDisposable) {
        super.start(card, disposables)
        if (card != null) {
            sendEvent(
                eventFactory.createOpenQuestionOpened(
                    card.toEventCard(),
                    System.currentTimeMillis(),
                    false
                )
            )
        }
        // Drops an earlier load, so repeated onStart calls never feed the subject from two
        // requests.
        commentsSubscription?.dispose()
        val observable = commentsInteractor.loadStatistics(card)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        val subscription = observable.subscribe(
            { commentStatisticItem: CommentStatisticItem ->
                commentsSubject.onNext(
                    commentStatisticItem
                )
            }
        ) { e: Throwable -> logStatisticsError(e) }
        commentsSubscription = subscription
        // Also tracked in the shared disposables, so disposing them cancels the load.
        addSubscription(subscription)
    }

    private fun logStatisticsError(e: Throwable) {
        Logger.error(e, "onStart: error while getting comment statistics")
    }
}
