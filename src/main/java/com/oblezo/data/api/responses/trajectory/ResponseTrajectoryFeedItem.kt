/*
 * Holds one trajectory entry from a feed response as Gson reads it, with @SerializedName binding
 * each snake_case JSON key to a camelCase property.
 */
package com.oblezo.data.api.responses.trajectory

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can use.
 * Absent keys then keep their defaults, and tags stays an empty list unless the JSON sends null.
 */
data class ResponseTrajectoryFeedItem(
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
    @SerializedName("with_deadline")
    val withDeadline: Boolean? = null,
    @SerializedName("deadline")
    val deadline: String? = null,
    @SerializedName("assigned_at")
    val assignedAt: String? = null,
    @SerializedName("tags")
    val tags: List<String>? = emptyList()
)
