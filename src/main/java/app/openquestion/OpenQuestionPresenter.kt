/*
 * Backs the open-question card screen. It forwards reply and comment clicks to the inherited
 * interactor, saves an opened report, and loads comment statistics into a BehaviorSubject that the
 * fragment reads through getCommentStatistics. Each onStart disposes the previous statistics
 * subscription before starting another, so repeated calls leave one load active, and late
 * subscribers still receive the latest value.
 */
package app.openquestion

import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseCardPresenter
import com.oblezo.domain.entity.CommentStatisticItem
import com.oblezo.domain.entity.cards.OpenQuestionCard

import app.util2.toReportIdentityParams
import app.content.CardCommentRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class OpenQuestionPresenter(
    private val commentsInteractor: CardCommentRepository
) : BaseCardPresenter<OpenQuestionCard>() {
    /**
     * Keeps the latest statistics so subscribers that arrive after loading still get a value.
     */
    private val commentsSubject: BehaviorSubject<CommentStatisticItem> = BehaviorSubject.create()

    private var commentsSubscription: Disposable? = null

    /**
     * hide() exposes the stream without letting callers push values into the subject.
     */
    fun getCommentStatistics(): Observable<CommentStatisticItem> {
        return commentsSubject.hide()
    }

    fun onOpenQuestionSurveyClicked(
        sourceType: BaseActivity.NavigationDestination,
        card: OpenQuestionCard
    ) {
        interactor.openComments(card, sourceType)
    }

    fun onReplyClicked(
        sourceType: BaseActivity.NavigationDestination,
        card: OpenQuestionCard
    ) {
        interactor.openReply(card, sourceType)
    }

    /**
     * With a null card, binding and the report are skipped, but statistics are still requested
     * with the null card.
     */
    fun onStart(card: OpenQuestionCard?, disposables: CompositeDisposable) {
        if (card != null) {
            bind(card, disposables)
            saveReport(
                reportFactory.createOpenQuestionOpened(
                    card.toReportIdentityParams(),
                    System.currentTimeMillis(),
                    false
                )
            )
        }
        commentsSubscription?.dispose()
        val observable = commentsInteractor.getCardComments(card)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        val subscription = observable.subscribe(
            { commentStatisticItem: CommentStatisticItem ->
                commentsSubject.onNext(
                    commentStatisticItem
                )
            }
        ) { e: Throwable -> logStatisticsError(e) }
        // The subscription is kept for disposal on the next onStart and also added to the
        // presenter's disposables, so it is cleared with them.
        commentsSubscription = subscription
        addDisposable(subscription)
    }

    private fun logStatisticsError(e: Throwable) {
        Timber.e(e, "onStart: error while getting comment statistics")
    }
}
