package com.oblezo.data.api.responses.trajectory

/**
 * Tags a lesson stats item with the id of its stage.
 */
data class ResponseLessonStatsItemWithInfo(val stageId: String, val lessonStatsItem: ResponseLessonStatsItem)
