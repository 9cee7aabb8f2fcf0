/*
 * Holds one lesson's stats, read by Gson from snake_case keys; every field is nullable and
 * defaults to null.
 */
package com.oblezo.data.api.responses.trajectory

import com.google.gson.annotations.SerializedName

data class ResponseLessonStatsItem(
	@SerializedName("lesson_id") val lessonId: String ?= null,
	@SerializedName("completed") val completed: Boolean ?= null,
	@SerializedName("allowed") val allowed: Boolean ?= null,
	@SerializedName("start_at") val startAt: String ?= null) {

}
