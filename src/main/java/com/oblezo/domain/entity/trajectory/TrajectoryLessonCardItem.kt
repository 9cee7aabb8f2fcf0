/*
 * Wraps an optional card as one entity of a trajectory lesson. Images are delegated from the
 * card's imageContent, or from an empty list when there is no card, and the stop-lesson flag is
 * forwarded to the card.
 */
package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.basic.StopLesson
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.quality.ImageContentDelegate
import content.ImageContent

data class TrajectoryLessonCardItem(
    override val id: String,
    override val lessonId: String,
    override val stageId: String,
    override val trajectoryId: String,
    override val entityId: String,
    override val progressTimestamp: Long?,
    override val position: Int,
    val card: BasicCard? = null
): StopLesson, ImageContent by ImageContentDelegate(card?.imageContent ?: emptyList()),
    TrajectoryLessonEntityItem {

    // Stop-lesson state is read from and written to the card, when the card supports it
    override var isStopLesson: Boolean
        get() {
            // A null card, or one that does not implement StopLesson, always reads as false; the
            // smart cast relies on card being a val.
            if (card !is StopLesson) return false
            return card.isStopLesson
        }
        set(value: Boolean) {
            // Writes to such cards are dropped. Otherwise the card object itself changes, so
            // copies of this item that share it see the change.
            if (card !is StopLesson) return
            card.isStopLesson = value
        }
}
