/*
 * Maps one feed entry: the viewer's own state (liked, favourite, shared, pinned), its counters and
 * the card it shows. The Int and Boolean fields have no defaults, so an absent key leaves them at
 * 0 or false rather than failing the parse.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * A feed entry: the card it shows (id, type, name), its counters and whether it is pinned. Dates
 * are unparsed strings.
 */
data class ResponseFeedItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("card")
    val card: Card,
    @SerializedName("favorites_count")
    val favoritesCount: Int,
    @SerializedName("is_favorite")
    val isFavorite: Boolean,
    @SerializedName("likes_count")
    val likesCount: Int,
    @SerializedName("is_liked")
    val isLiked: Boolean,
    @SerializedName("published_at")
    val publishedAt: String?,
    @SerializedName("is_shareable")
    val isShareable: Boolean,
    @SerializedName("is_share")
    val isShare: Boolean,
    @SerializedName("referral_shares_count")
    val referralSharesCount: Int,
    @SerializedName("referral_views_count")
    val referralViewsCount: Int,
    @SerializedName("is_pinned")
    val isPinned: Boolean,
    @SerializedName("pinned_at")
    val pinnedAt: String?
) {
    /**
     * Only the card's id, type and name travel with the entry, and any of them may be null.
     */
    data class Card(
        @SerializedName("id")
        val id: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("name")
        val name: String?
    )
}
