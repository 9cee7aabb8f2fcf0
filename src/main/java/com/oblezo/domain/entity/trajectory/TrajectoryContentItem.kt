/*
 * Holds one trajectory's settings, stage list and lesson counters, and exposes image content by
 * delegating ImageContent to an ImageContentDelegate built from the private image list.
 */
package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.quality.ImageContentDelegate
import com.oblezo.domain.entity.quality.MediaQuality
import content.ImageContent

/**
 * Only name and description are mutable, both defaulting to empty strings.
 */
data class TrajectoryContentItem(
    val id: String,
    var name: String = "",
    var description: String = "",
    private val image: List<MediaQuality> = emptyList(),
    val estimationDays: Int,
    val isShareable: Boolean,
    val withSchedule: Boolean,
    val withCertificate: Boolean,
    val withDeadline: Boolean,
    val deadline: Long,
    val assignedAt: Long,
    val createdAt: Long,
    val stages: List<TrajectoryStageItem> = emptyList(),
    val tags: List<String> = emptyList(),
    val completedLessons: Int = 0,
    val totalLessons: Int = 0,
    val availableLessons: Int = 0,
    val isCompleted: Boolean = false
) : ImageContent by ImageContentDelegate(image)
{
    /**
     * Evaluated once at construction from stages.size, not on each read.
     */
    val stagesCount = stages.size
}
