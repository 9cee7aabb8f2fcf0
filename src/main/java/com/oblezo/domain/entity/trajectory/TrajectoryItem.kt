/*
 * Represents a trajectory as a searchable TRAJECTORY ContentItem, with label and description held
 * as mutable constructor properties and hashtags taken from tags. ImageContent is delegated to an
 * ImageContentDelegate created once from image at construction.
 */
package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.quality.ImageContentDelegate
import com.oblezo.domain.entity.quality.MediaQuality
import content.ImageContent
import content.ContentItem

data class TrajectoryItem(
    val id: String,
    override var label: String,
    override var description: String,
    val estimationDays: Int,
    val isShareable: Boolean,
    val withSchedule: Boolean,
    val withDeadline: Boolean,
    val deadline: Long,
    val createdAt: Long,
    val assignedAt: Long,
    private val image: List<MediaQuality> = emptyList(),
    private val tags: List<String>
) : ImageContent by ImageContentDelegate(image), ContentItem {

    override val searchableType: ContentItem.SearchableType
        get() = ContentItem.SearchableType.TRAJECTORY

    override val hashtags: List<String>
        get() = tags

    /**
     * No card type is given for trajectories, so cardType is always null.
     */
    override val cardType: BasicCard.Type?
        get() = null
}
