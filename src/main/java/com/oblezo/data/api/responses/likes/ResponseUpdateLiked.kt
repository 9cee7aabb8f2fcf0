package com.oblezo.data.api.responses.likes

import com.google.gson.annotations.SerializedName

/**
 * A liked post or duel with its new like count.
 */
data class ResponseUpdateLiked(
    @SerializedName("id")
    val id: String?,
    @SerializedName("likes_count")
    val likesCount: Int?
)
