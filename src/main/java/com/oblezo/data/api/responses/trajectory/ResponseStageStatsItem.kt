/*
 * Holds one stage's stats, read by Gson, with each lesson's stats in a map keyed by string.
 */
package com.oblezo.data.api.responses.trajectory

import com.google.gson.annotations.SerializedName

data class ResponseStageStatsItem(
    @SerializedName("stage_id") val stageId: String? = null,
    @SerializedName("completed") val completed: Boolean? = null,
    @SerializedName("allowed") val allowed: Boolean? = null,
    @SerializedName("timestamp_min") val timestampMin: Long? = null,
    @SerializedName("lessons") val lessons: Map<String, ResponseLessonStatsItem>? = mapOf()
) {

}
