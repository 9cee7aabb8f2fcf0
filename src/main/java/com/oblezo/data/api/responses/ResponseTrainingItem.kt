package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality

import serialization.JsonName

/**
 * Every field is nullable, so callers must handle a missing value for each. Several property names
 * differ from their JSON keys: is_share maps to isShared, referral_shares_count to shareCount, and
 * referral_views_count to shareViewCount.
 */
data class ResponseTrainingItem(
    @JsonName("id")        val id: String?,
    @JsonName("name")      val name: String?,
    @JsonName("description") val description: String?,
    @JsonName("estimation_time") val estimationTime: Long?,
    @JsonName("image")     val image: ResponseMediaQuality?,
    @JsonName("cards")     val cards: List<CardId>?,
    @JsonName("tags")      val tags: List<String>?,
    @JsonName("favorites_count")   val favoritesCount: Int?,
    @JsonName("likes_count")       val likesCount: Int?,
    @JsonName("is_shareable")      val isShareable: Boolean?,
    @JsonName("is_liked")          val isLiked: Boolean?,
    @JsonName("is_favorite")       val isFavorite: Boolean?,
    @JsonName("is_share")          val isShared: Boolean?,
    @JsonName("referral_shares_count") val shareCount: Int?,
    @JsonName("referral_views_count")  val shareViewCount: Int?,
    @JsonName("rating")            val rating: Float?,
    @JsonName("rating_count")      val ratingCount: Int?
) {
    /**
     * Cards arrive as objects holding only an id, not as bare id strings.
     */
    data class CardId(
        @JsonName("id") val id: String?,
    )
}
