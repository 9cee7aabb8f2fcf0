/*
 * Computes list diffs for a favorites screen whose rows each wrap a post, a duel or a training
 * entity. The adapter hands one shared item callback to DelegatingAdapter. DiffUtil matches rows
 * by the favorite's entityGuid and compares whole items by equality. For rows that match but
 * differ, it asks getChangePayload for a payload, which picks a per-type helper from the old
 * item's type. Each helper compares the inner entities and reports the changed areas as string
 * tags.
 */
package app.favorites

import androidx.recyclerview.widget.DiffUtil
import app.feed.cards.DelegatingAdapter
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.cards.ExamCard
import com.oblezo.domain.entity.training.TrainingItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class FavoriteAdapter(
    delegatesManager: AdapterDelegatesManager<List<FavoriteDataItem>>
) : DelegatingAdapter<FavoriteDataItem>(delegatesManager, diffCallback) {

    companion object {
        /**
         * The callback holds no fields of its own, so a single instance is created with the
         * companion and shared by every adapter.
         */
        private val diffCallback = FavoriteDiffCallback()
    }

    class FavoriteDiffCallback : DiffUtil.ItemCallback<FavoriteDataItem>() {
        /**
         * Collects one tag per changed area of a post into an insertion-ordered set. If either
         * item or its basicCard is null, or nothing tracked differs, the result is an empty set
         * rather than null. For example, sharedCount going from 3 to 4 plus a new like gives
         * {SHARE, LIKE}.
         */
        fun getFeedChanges(
            oldItem: FeedDataItem?,
            newItem: FeedDataItem?
        ): Any? {
            val oldCard = oldItem?.basicCard
            val newCard = newItem?.basicCard

            val b = LinkedHashSet<String>()
            if (oldCard != null && newCard != null) {
                if (oldCard.isShared != newCard.isShared ||
                    oldCard.isShareable != newCard.isShareable ||
                    oldCard.sharedCount != newCard.sharedCount
                ) {
                    b.add("SHARE")
                }

                if (oldCard.isFavorite != newCard.isFavorite ||
                    oldCard.favoritesCount != newCard.favoritesCount
                ) {
                    b.add("FAVORITE")
                }

                if (oldCard.isLiked != newCard.isLiked ||
                    oldCard.likesCount != newCard.likesCount
                ) {
                    b.add("LIKE")
                }

                // Comment counts are read from the wrapping item, not from its card.
                if (oldItem?.totalCommentsCount != newItem?.totalCommentsCount ||
                    oldItem?.userCommentsCount != newItem?.userCommentsCount
                ) {
                    b.add("COMMENTS")
                }

                if (oldItem?.feedUserExamAttempts != newItem?.feedUserExamAttempts) {
                    b.add("EXAM_ATTEMPTS")
                }

                // Exam cards can flag EXAM_ATTEMPTS a second time from their own counters, and the
                // set keeps only one copy.
                if (oldCard is ExamCard && newCard is ExamCard) {
                    if (oldCard.allAttempts != newCard.allAttempts ||
                        oldCard.spentAttemptsByUser != newCard.spentAttemptsByUser
                    ) {
                        b.add("EXAM_ATTEMPTS")
                    }
                }

                if (oldCard.description != newCard.description) {
                    b.add("DESCRIPTION")
                }

                if (oldCard.label != newCard.label) {
                    b.add("LABEL")
                }

                if (oldCard.imageContent != newCard.imageContent) {
                    b.add("IMAGE")
                }

                if (oldCard.hashtags != newCard.hashtags) {
                    b.add("TAGS")
                }

                if (oldCard.files != newCard.files) {
                    b.add("FILES")
                }
            }

            return b
        }

        private fun getDuelCardChanges(
            oldItem: DuelCard?,
            newItem: DuelCard?
        ): Any? {
            // Unlike the other helpers, this builds a single tag. The else-if chain stops at the
            // first matching area, in the order share, favorite, like, and any other difference
            // yields CARD. A duel whose share count and likes both changed reports only SHARE.
            val b = StringBuilder()
            if (oldItem != null && newItem != null) {
                if (oldItem.isShared != newItem.isShared ||
                    oldItem.isShareable != newItem.isShareable ||
                    oldItem.sharedCount != newItem.sharedCount
                ) {
                    b.append("SHARE")
                } else if (oldItem.isFavorite != newItem.isFavorite ||
                    oldItem.favoritesCount != newItem.favoritesCount
                ) {
                    b.append("FAVORITE")
                } else if (oldItem.isLiked != newItem.isLiked ||
                    oldItem.likesCount != newItem.likesCount
                ) {
                    b.append("LIKE")
                } else if (oldItem != newItem) b.append("CARD")

                val result = b.toString()
                // No tag means the duel cards are equal, so null is returned and no partial
                // payload is sent.
                if (result.isEmpty()) return null

                return result
            }
            return null
        }

        private fun getTrainingChanges(
            oldItem: TrainingItem?,
            newItem: TrainingItem?
        ): Any? {
            // Uses the same set-of-tags scheme as posts, with the training item's own field names
            // and a PROGRESS tag in place of likes and comments.
            val b = LinkedHashSet<String>()
            if (oldItem != null && newItem != null) {
                if (oldItem.isShare != newItem.isShare ||
                    oldItem.isShareable != newItem.isShareable ||
                    oldItem.shareCount != newItem.shareCount
                ) {
                    b.add("SHARE")
                }

                if (oldItem.isFavorite != newItem.isFavorite ||
                    oldItem.favoritesCount != newItem.favoritesCount
                ) {
                    b.add("FAVORITE")
                }

                if (oldItem.progress != newItem.progress) {
                    b.add("PROGRESS")
                }

                if (oldItem.imageContent != newItem.imageContent) {
                    b.add("IMAGE")
                }

                if (oldItem.hashtags != newItem.hashtags) {
                    b.add("TAGS")
                }

                if (oldItem.description != newItem.description) {
                    b.add("DESCRIPTION")
                }

                if (oldItem.label != newItem.label) {
                    b.add("LABEL")
                }

                if (oldItem.files != newItem.files) {
                    b.add("FILES")
                }
            }
            return b
        }

        /**
         * Identity is the favorite's entityGuid, so a row whose content changed still counts as
         * the same row and can receive a payload.
         */
        override fun areItemsTheSame(oldItem: FavoriteDataItem, newItem: FavoriteDataItem) =
            oldItem.favoriteItem.entityGuid == newItem.favoriteItem.entityGuid

        /**
         * Relies on FavoriteDataItem's equals, so any difference, including fields no helper
         * tracks, leads DiffUtil to request a payload.
         */
        override fun areContentsTheSame(oldItem: FavoriteDataItem, newItem: FavoriteDataItem) =
            oldItem == newItem

        override fun getChangePayload(
            oldItem: FavoriteDataItem,
            newItem: FavoriteDataItem
        ): Any? {
            // The branch follows only the old item's type, and each side's matching nullable
            // sub-item is passed to the helper. Other types fall back to the base callback.
            return when (val contentType = oldItem.favoriteItem.type) {
                IFavoritable.Type.POST -> getFeedChanges(
                    oldItem.feedDataItem,
                    newItem.feedDataItem
                )
                IFavoritable.Type.DUEL -> getDuelCardChanges(
                    oldItem.duelCardItem,
                    newItem.duelCardItem
                )
                IFavoritable.Type.TRAINING ->
                    getTrainingChanges(
                        oldItem.trainingItem,
                        newItem.trainingItem
                    )
                else -> super.getChangePayload(oldItem, newItem)
            }
        }
    }
}
