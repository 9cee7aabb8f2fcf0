package com.oblezo.data.api.responses.trajectory

import om.c_2

/**
 * All fields default to null; start_at stays a raw, unparsed String.
 */
data class ResponseLessonStatsItem(
	@c_2("lesson_id") val lessonId: String ?= null,
	@c_2("completed") val completed: Boolean ?= null,
	@c_2("allowed") val allowed: Boolean ?= null,
	@c_2("start_at") val startAt: String ?= null) {

}
