/*
 * Maps a trajectory content response nested four levels deep: data holds the trajectory, whose
 * stages hold lessons, whose entities point at a card or a training through entityId. Every
 * property has a default value, so Kotlin also emits a no-argument constructor and Gson builds
 * each object through it, which leaves absent keys at those nulls.
 */
package com.oblezo.data.api.responses.trajectory

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.google.gson.annotations.SerializedName

/**
 * A trajectory's content: its stages, their lessons and the cards or trainings of each lesson.
 * Every field may be null; dates stay unparsed strings.
 */
data class ResponseTrajectory(
    @SerializedName("data")
    val data: ResponseTrajectoryItem? = null
) {

    /**
     * The trajectory's own settings (shareable, schedule, certificate, deadline, estimationDays)
     * and its tags; stages is its only child list.
     */
    data class ResponseTrajectoryItem(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("image")
        val image: ResponseMediaQuality? = null,
        @SerializedName("estimation_days")
        val estimationDays: Int? = null,
        @SerializedName("created_at")
        val createdAt: String? = null,
        @SerializedName("is_shareable")
        val isShareable: Boolean? = null,
        @SerializedName("with_schedule")
        val withSchedule: Boolean? = null,
        @SerializedName("with_certificate")
        val withCertificate: Boolean? = null,
        @SerializedName("with_deadline")
        val withDeadline: Boolean? = null,
        @SerializedName("tags")
        val tags: List<String>? = null,
        @SerializedName("stages")
        val stages: List<ResponseStageItem>? = null,
    )

    /**
     * One stage, with certificate and deadline flags and examIsStopLesson of its own, apart from
     * the trajectory's, and a position alongside its place in the stages list.
     */
    data class ResponseStageItem(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("image")
        val image: ResponseMediaQuality? = null,
        @SerializedName("estimation_days")
        val estimationDays: Int? = null,
        @SerializedName("exam_is_stop_lesson")
        val examIsStopLesson: Boolean? = null,
        @SerializedName("with_certificate")
        val withCertificate: Boolean? = null,
        @SerializedName("with_deadline")
        val withDeadline: Boolean? = null,
        @SerializedName("position")
        val position: Int? = null,
        @SerializedName("lessons")
        val lessons: List<ResponseLessonItem>? = null,
    )

    /**
     * One lesson: readingTime, day and position are plain integers with no unit or base given by
     * this class, and entities lists what the lesson contains.
     */
    data class ResponseLessonItem(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("reading_time")
        val readingTime: Int? = null,
        @SerializedName("day")
        val day: Int? = null,
        @SerializedName("position")
        val position: Int? = null,
        @SerializedName("entities")
        val entities: List<ResponseLessonEntity>? = null,
    )

    /**
     * A card ("lesson_card") or a training ("lesson_training") of a lesson.
     */
    data class ResponseLessonEntity(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("entity_id")
        val entityId: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("position")
        val position: Int? = null,
    )
}
