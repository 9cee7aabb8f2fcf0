package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import om.c_2

/**
 * Every field is nullable with a null default, so any subset may be supplied; readers must handle
 * null everywhere.
 */
data class ResponseDuelItem(
    @c_2("id") val id: String? = null,
    @c_2("name") val name: String? = null,
    @c_2("description") val description: String? = null,
    @c_2("image") val image: ResponseMediaQuality? = null,
    @c_2("time_limit") val timeLimit: Long? = null,
    @c_2("blocks") val blocks: List<Block>? = null,

    @c_2("is_shareable") val isShareable: Boolean? = null,

    @c_2("created_at") val createdAt: String? = null,
    @c_2("published_at") val publishedAt: String? = null,
    @c_2("updated_at") val updatedAt: String? = null,

    @c_2("tags") val tags: List<String>? = null,
    @c_2("favorites_count") val favorites: Int? = null,
    @c_2("likes_count") val likesCount: Int? = null,
    @c_2("is_liked") val isLiked: Boolean? = null,
    @c_2("is_favorite") val isFavorite: Boolean? = null,
    @c_2("is_share") val isShared: Boolean? = null,
    @c_2("referral_shares_count") val shareCount: Int? = null,
    @c_2("referral_views_count") val shareViewCount: Int? = null
) {
    /**
     * type is a raw string; no fixed set of values is enforced here.
     */
    data class Block(
        @c_2("id") val id: String? = null,
        @c_2("type") val type: String? = null,
        @c_2("question") val question: String? = null,
        @c_2("answers") val answers: List<Answer>? = null
    )

    /**
     * isCorrect is a nullable per-answer flag, so a block may mark none, one or several answers
     * correct.
     */
    data class Answer(
        @c_2("id") val id: String? = null,
        @c_2("text") val text: String? = null,
        @c_2("hint") val hint: String? = null,
        @c_2("image") val image: ResponseMediaQuality? = null,
        @c_2("is_correct") val isCorrect: Boolean? = null
    )
}
