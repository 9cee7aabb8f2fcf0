package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * A favourite as the server stored it; createdAt is null once it is removed.
 */
data class ResponsePostFavorite(
    @SerializedName("id")
    val id: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    // Read by FavoriteRepository2; null when the server leaves the count out.
    @SerializedName("favorites_count")
    val favoritesCount: Long? = null
)
