/*
 * Presenter for a basic card, built on BaseCardPresenter and using its card and interactor. It
 * opens the card's post as a deep link, opens a feed section, and asks ExamAttemptApi for an
 * attempt count.
 */
package app.cardview

import app.content.ExamAttemptApi
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseCardPresenter
import com.oblezo.domain.entity.cards.BasicCard
import html.text.NotificationType
import io.reactivex.Observable

class CardActionsViewModel(
    private val examAttemptsInteractor: ExamAttemptApi
) : BaseCardPresenter<BasicCard>() {

    fun openCard() {
        // Nothing is submitted when there is no card or the card has no postId.
        if (card?.postId != null) {
            interactor.submitCardResult(null, null, card.postId, card, BaseActivity.NavigationDestination.DEEP_LINK)
        }
    }

    fun openFeedSection(feedSection: String?) {
        interactor.openMedia(NotificationType.FEED, feedSection)
    }

    /**
     * All five card ids are forwarded in this order, and the count comes back through the returned
     * Observable.
     */
    fun loadAttemptCount(card: BasicCard): Observable<Int> {
        return examAttemptsInteractor.getAttemptCount(
            card.guid,
            card.postId,
            card.trainingId,
            card.taskId,
            card.trajectoryId
        )
    }
}
