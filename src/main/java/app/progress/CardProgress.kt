package app.progress

import com.oblezo.domain.entity.cards.PrivabexCard

/**
 * Stored progress of a photo-mark card: whether its completion was already reported, and the tags
 * found so far.
 */
data class CardProgress(
    val alreadyCompleted: Boolean,
    val items: List<PrivabexCard.PhotoTagsItem>
)
