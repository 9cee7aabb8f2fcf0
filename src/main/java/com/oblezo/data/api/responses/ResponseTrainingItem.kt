/*
 * Holds one training as Gson decodes it from JSON, with each key bound by @SerializedName. Every
 * property is nullable, so a key missing from the payload leaves null instead of causing an error.
 * Cards come only as id objects in the nested CardId type.
 */
package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: isShared reads is_share, and shareCount and
 * shareViewCount read the referral_*_count keys. rating is a Float.
 */
data class ResponseTrainingItem(
    @SerializedName("id")        val id: String?,
    @SerializedName("name")      val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("estimation_time") val estimationTime: Long?,
    @SerializedName("image")     val image: ResponseMediaQuality?,
    @SerializedName("cards")     val cards: List<CardId>?,
    @SerializedName("tags")      val tags: List<String>?,
    @SerializedName("favorites_count")   val favoritesCount: Int?,
    @SerializedName("likes_count")       val likesCount: Int?,
    @SerializedName("is_shareable")      val isShareable: Boolean?,
    @SerializedName("is_liked")          val isLiked: Boolean?,
    @SerializedName("is_favorite")       val isFavorite: Boolean?,
    @SerializedName("is_share")          val isShared: Boolean?,
    @SerializedName("referral_shares_count") val shareCount: Int?,
    @SerializedName("referral_views_count")  val shareViewCount: Int?,
    @SerializedName("rating")            val rating: Float?,
    @SerializedName("rating_count")      val ratingCount: Int?
) {
    /**
     * Each element of cards is an object holding only an id, such as {"id": "abc"}.
     */
    data class CardId(
        @SerializedName("id") val id: String?,
    )
}
