/*
 * Gson-mapped response model for a duel: a top-level item holds metadata, counters and flags, and
 * nested blocks each carry a question with its answer options. Every field is nullable with a null
 * default, so any key missing from the JSON stays null and callers must handle that.
 */
package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay as raw strings, and nothing here parses them as dates. Some property names
 * differ from their JSON keys; for example, "favorites_count" maps to favorites and
 * "referral_views_count" maps to shareViewCount.
 */
data class ResponseDuelItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image") val image: ResponseMediaQuality? = null,
    @SerializedName("time_limit") val timeLimit: Long? = null,
    @SerializedName("blocks") val blocks: List<Block>? = null,

    @SerializedName("is_shareable") val isShareable: Boolean? = null,

    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("published_at") val publishedAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,

    @SerializedName("tags") val tags: List<String>? = null,
    @SerializedName("favorites_count") val favorites: Int? = null,
    @SerializedName("likes_count") val likesCount: Int? = null,
    @SerializedName("is_liked") val isLiked: Boolean? = null,
    @SerializedName("is_favorite") val isFavorite: Boolean? = null,
    @SerializedName("is_share") val isShared: Boolean? = null,
    @SerializedName("referral_shares_count") val shareCount: Int? = null,
    @SerializedName("referral_views_count") val shareViewCount: Int? = null
) {
    /**
     * The type field is a free string and is not checked against any fixed set of values.
     */
    data class Block(
        @SerializedName("id") val id: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("question") val question: String? = null,
        @SerializedName("answers") val answers: List<Answer>? = null
    )

    /**
     * isCorrect marks correct answers, and nothing here requires exactly one per block.
     */
    data class Answer(
        @SerializedName("id") val id: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("hint") val hint: String? = null,
        @SerializedName("image") val image: ResponseMediaQuality? = null,
        @SerializedName("is_correct") val isCorrect: Boolean? = null
    )
}
