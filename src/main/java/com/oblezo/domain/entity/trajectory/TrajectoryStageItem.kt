/*
 * Models one trajectory stage with its lessons, deadline and completion flags; images come through
 * ImageContent, delegated to an ImageContentDelegate built from the image list.
 */
package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.quality.ImageContentDelegate
import com.oblezo.domain.entity.quality.MediaQuality

import content.ImageContent

data class TrajectoryStageItem(
    val id: String,
    val trajectoryId: String,
    var name: String,
    var description: String,
    private val image: List<MediaQuality> = emptyList(),
    val estimationDays: Int,
    val examIsStopLesson: Boolean,
    val lessons: List<TrajectoryLessonItem> = emptyList(),
    val withCertificate: Boolean,
    val withDeadline: Boolean,
    val deadline: Long,
    var isAllowed: Boolean,
    val isCompleted: Boolean,
    val hasBeenCompleted: Boolean = false,
    val completedAt: Long = 0L,
    val progressTimestamp: Long?,
    val position: Int,
    var state: StageState = StageState.LOCKED,
) : ImageContent by ImageContentDelegate(image) {
    /**
     * These counters sit outside the constructor, so equals, hashCode and copy ignore them, and
     * copies start at 0.
     */
    var availableLessons: Int = 0
    var completedLessons: Int = 0

    enum class StageState {
        AVAILABLE, LOCKED
    }
}
