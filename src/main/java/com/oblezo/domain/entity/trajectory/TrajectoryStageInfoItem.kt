/*
 * Describes one trajectory stage: its lesson counts, deadline and certificate flags, completion
 * state and images.
 */
package com.oblezo.domain.entity.trajectory

import com.oblezo.domain.entity.quality.ImageContentDelegate
import com.oblezo.domain.entity.quality.MediaQuality
import content.ImageContent
import java.io.Serializable

data class TrajectoryStageInfoItem(

    val id: String,

    val trajectoryId: String,

    val title: String,

    val lessonsCount: Int,

    val withDeadline: Boolean,

    val deadlineAt: Long,

    val withCertificate: Boolean,

    private val images: List<MediaQuality>,

    val description: String,

    val availableLessonsCount: Int = 0,

    @Transient
    private val imageContent: ImageContent = ImageContentDelegate(images),

    val isStageCompleted: Boolean,

    val showStartButton: Boolean

) : ImageContent by imageContent, Serializable
