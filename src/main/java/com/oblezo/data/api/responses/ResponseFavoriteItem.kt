/*
 * Maps one favorite entry from JSON, where id reads entity_id and card reads card_id.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * Counters absent from the JSON read as zero.
 */
data class ResponseFavoriteItem(
    @SerializedName("type") val favoriteType: String?,
    @SerializedName("entity_id") val id: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("likes_count") val likesCount: Int = 0,
    @SerializedName("favorites_count") val favoritesCount: Int = 0,
    @SerializedName("card_id") val card: String?
)
