package app.cardview

import app.content.ExamAttemptApi
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseCardPresenter
import com.oblezo.domain.entity.cards.BasicCard
import html.text.NotificationType
import un.p_2

class CardActionsViewModel(
    private val examAttemptsInteractor: ExamAttemptApi
) : BaseCardPresenter<BasicCard>() {

    fun openCard() {
        // Does nothing when there is no card or the card has no post id.
        if (card?.postId != null) {
            interactor.openPost(null, null, card.postId, card, BaseActivity.NavigationDestination.DEEP_LINK)
        }
    }

    fun openFeedSection(feedSection: String?) {
        interactor.openSection(NotificationType.FEED, feedSection)
    }

    /**
     * All five card ids are forwarded in this order, and the count comes back through the returned
     * p_2.
     */
    fun loadAttemptCount(card: BasicCard): p_2<Int> {
        return examAttemptsInteractor.getAttemptCount(
            card.guid,
            card.postId,
            card.trainingId,
            card.taskId,
            card.trajectoryId
        )
    }
}
