package com.oblezo.data.api.responses

import com.oblezo.data.api.cardspecials.CardSpecial
import com.oblezo.data.api.deserialize.DeserializerCardItemResponse
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import serialization.DeserializeWith
import serialization.FieldName

/**
 * Deserialized through DeserializerCardItemResponse. card and special carry no FieldName
 * annotations, and either may be null.
 */
@DeserializeWith(DeserializerCardItemResponse::class)
data class ResponseCardItem(
        val card: Body?,
        val special: CardSpecial?
){
    /**
     * Every field is nullable, so callers must handle null for each. Three names differ from their
     * wire keys: shareCount is referral_shares_count, shareViewCount is referral_views_count, and
     * shared is is_share.
     */
    data class Body(@field:FieldName("id")
                    val id: String?,
                    @field:FieldName("type")
                    val type: String?,
                    @field:FieldName("name")
                    val name: String?,
                    @field:FieldName("description")
                    val description: String?,
                    @field:FieldName("image")
                    val image: ResponseMediaQuality?,
                    @field:FieldName("tags")
                    val tags: List<String>?,
                    @field:FieldName("is_shareable")
                    val isShareable: Boolean?,
                    @field:FieldName("published_at")
                    val publishedAt: String?,
                    @field:FieldName("favorites_count")
                    val favoritesCount: Int?,
                    @field:FieldName("likes_count")
                    val likesCount: Int?,
                    @field:FieldName("referral_shares_count")
                    val shareCount: Int?,
                    @field:FieldName("referral_views_count")
                    val shareViewCount: Int?,
                    @field:FieldName("is_share")
                    val shared: Boolean?)
}
