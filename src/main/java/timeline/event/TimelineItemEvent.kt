package timeline.event

import com.oblezo.domain.entity.cards.TimelineCard

/**
 * A step of a timeline card was opened, at this position of the card's steps.
 */
data class TimelineItemEvent(val item: TimelineCard.TimelineItem, val position: Int) {
    /**
     * The positions this event counts as viewed.
     */
    val itemIds: List<Int>
        get() = listOf(position)
}
