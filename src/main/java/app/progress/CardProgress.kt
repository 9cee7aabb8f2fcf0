package app.progress

import com.oblezo.domain.entity.cards.PrivabexCard

/**
 * Missing from the tree; written from its callers (FeedRepository.getPrivabexReport, the photomark
 * view model): the marks of a photomark card the user has already found, and whether the card's
 * stored report already counts it as completed.
 */
data class CardProgress(
    val alreadyCompleted: Boolean,
    val items: List<PrivabexCard.PhotoTagsItem>,
)
