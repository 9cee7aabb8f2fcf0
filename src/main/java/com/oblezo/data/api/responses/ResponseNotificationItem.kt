package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * A notification; sendAt is in seconds.
 */
data class ResponseNotificationItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("send_at")
    val sendAt: Long?,
    @SerializedName("is_seen")
    val isSeen: Boolean?,
    @SerializedName("entity_id")
    val entityId: String?,
    @SerializedName("post_id")
    val postId: String?,
    @SerializedName("is_published")
    val isPublished: Boolean?,
    @SerializedName("is_assignee")
    val isAssignee: Boolean?
)
