/*
 * Holds an assigned trajectory with its lesson progress and deadline data and presents it as a
 * searchable TRAJECTORY ContentItem, mapping title, text and hashTags onto label, description and
 * hashtags. ImageContent calls go to an ImageContentDelegate built from the image list.
 */
package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.quality.ImageContentDelegate
import com.oblezo.domain.entity.quality.MediaQuality
import content.ImageContent
import content.ContentItem
import java.io.Serializable

data class TrajectoryInfoItem(
    val id: String,
    val stageCount: Int,
    val lessonCount: Int,
    val withDeadline: Boolean,
    val assignedAt: Long,
    val deadlineAt: Long,

    val withSchedule: Boolean,
    val withCertificate: Boolean,
    private val image: List<MediaQuality>,
    val hashTags: List<String>,
    val title: String,
    val text: String,

    val completedLessons: Int,
    val availableLessons: Int,

    @Transient
    private val imageContent: ImageContent = ImageContentDelegate(image),

    val showStartButton: Boolean
) : ImageContent by imageContent, ContentItem, Serializable {

    override val searchableType: ContentItem.SearchableType
        get() = ContentItem.SearchableType.TRAJECTORY

    override val label: String
        get() = title

    override val description: String
        get() = text

    override val hashtags: List<String>
        get() = hashTags

    override val cardType: BasicCard.Type?
        get() = null

}
