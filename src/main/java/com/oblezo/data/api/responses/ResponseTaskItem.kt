package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * A task: the card or the training to pass, its dates (with zone) and whether it is done.
 */
data class ResponseTaskItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("card")
    val card: String?,
    @SerializedName("training")
    val training: String?,
    @SerializedName("is_completed")
    val isCompleted: Boolean,
    @SerializedName("due_date")
    val dueDate: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("completed_at")
    val completedAt: String?
)
