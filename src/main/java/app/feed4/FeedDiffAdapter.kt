/*
 * Provides a feed list adapter that diffs items by guid and, for changed items, reports which
 * parts of the card differ so bound holders can redraw just those parts. DiffUtil calls
 * areItemsTheSame first, then areContentsTheSame for matching pairs, and calls getChangePayload
 * only for pairs whose contents differ. The returned set of part names is handed on as the change
 * payload.
 */
package app.feed4

import androidx.recyclerview.widget.DiffUtil
import app.feed.cards.DelegatingAdapter
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.cards.ExamCard
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class FeedDiffAdapter(
        delegatesManager: AdapterDelegatesManager<List<FeedDataItem>>
) : DelegatingAdapter<FeedDataItem>(delegatesManager, DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<FeedDataItem> = object : DiffUtil.ItemCallback<FeedDataItem>() {
            override fun areItemsTheSame(oldItem: FeedDataItem, newItem: FeedDataItem): Boolean {
                return oldItem.guid == newItem.guid
            }

            override fun areContentsTheSame(oldItem: FeedDataItem, newItem: FeedDataItem): Boolean {
                return oldItem == newItem
            }

            // Collects the names of the card parts that changed
            override fun getChangePayload(oldItem: FeedDataItem, newItem: FeedDataItem): Any? {
                // A LinkedHashSet keeps each part name once and in the order checked, so a part
                // flagged twice, such as EXAM_ATTEMPTS, appears once.
                val changes = LinkedHashSet<String>()

                val oldCard = oldItem.basicCard
                val newCard = newItem.basicCard

                // When either card is null, nothing is compared and the set comes back empty; for
                // example, an item whose card goes from null to a card yields an empty payload.
                if (oldCard != null && newCard != null) {

                    if (oldCard.isShared != newCard.isShared ||
                            oldCard.isShareable != newCard.isShareable ||
                            oldCard.sharedCount != newCard.sharedCount) {
                        changes.add("SHARE")
                    }

                    if (oldCard.isFavorite != newCard.isFavorite ||
                            oldCard.favoritesCount != newCard.favoritesCount) {
                        changes.add("FAVORITE")
                    }

                    if (oldCard.isLiked != newCard.isLiked ||
                            oldCard.likesCount != newCard.likesCount) {
                        changes.add("LIKE")
                    }

                    val oldFeedItem = oldItem
                    val newFeedItem = newItem
                    // Comment counts are read from the feed item rather than the card, but they
                    // are still compared only when both cards exist.
                    if (oldFeedItem.totalCommentsCount != newFeedItem.totalCommentsCount ||
                            oldFeedItem.userCommentsCount != newFeedItem.userCommentsCount) {
                        changes.add("COMMENTS")
                    }

                    // Exam attempts are flagged from the item's attempt data or, when both cards
                    // are ExamCard, from the card counts; spentAttemptsByUser going from 1 to 2
                    // adds EXAM_ATTEMPTS once.
                    if (oldItem.feedUserExamAttempts != newItem.feedUserExamAttempts) {
                        changes.add("EXAM_ATTEMPTS")
                    }
                    if (oldCard is ExamCard && newCard is ExamCard) {
                        if (oldCard.allAttempts != newCard.allAttempts ||
                                oldCard.spentAttemptsByUser != newCard.spentAttemptsByUser) {
                            changes.add("EXAM_ATTEMPTS")
                        }
                    }

                    // The remaining checks use equals, so a list or content field counts as
                    // changed only when its equality differs.
                    if (oldCard.description != newCard.description) {
                        changes.add("DESCRIPTION")
                    }

                    if (oldCard.label != newCard.label) {
                        changes.add("LABEL")
                    }

                    if (oldCard.imageContent != newCard.imageContent) {
                        changes.add("IMAGE")
                    }

                    if (oldCard.hashtags != newCard.hashtags) {
                        changes.add("TAGS")
                    }

                    if (oldCard.files != newCard.files) {
                        changes.add("FILES")
                    }
                }
                // The set is returned even when empty and is never null.
                return changes
            }
        }
    }
}
