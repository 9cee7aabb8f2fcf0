package com.oblezo.data.api.responses.trajectory

import om.c_2

data class ResponseStageStatsItem(
    @c_2("stage_id") val stageId: String? = null,
    @c_2("completed") val completed: Boolean? = null,
    @c_2("allowed") val allowed: Boolean? = null,
    @c_2("timestamp_min") val timestampMin: Long? = null,
    @c_2("lessons") val lessons: Map<String, ResponseLessonStatsItem>? = mapOf()
) {

}
