/*
 * Models one card entry of an API response as a pair of an ordinary card Body and a CardSpecial.
 * Gson does not build the outer class by reflection: the JsonAdapter annotation hands it to a
 * custom deserializer, while Body keeps snake_case key mappings for standard Gson parsing.
 */
package com.oblezo.data.api.responses

import com.oblezo.data.api.cardspecials.CardSpecial
import com.oblezo.data.api.deserialize.DeserializerCardItemResponse
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Deserialized through DeserializerCardItemResponse. card and special carry no SerializedName
 * annotations, and either may be null.
 */
@JsonAdapter(DeserializerCardItemResponse::class)
data class ResponseCardItem(
        val card: Body?,
        val special: CardSpecial?
){
    /**
     * Every field is nullable, so a key missing from the JSON leaves its property null; counts
     * such as likesCount stay null rather than zero. The referral_shares_count and
     * referral_views_count keys fill shareCount and shareViewCount, and is_share fills shared.
     */
    data class Body(@field:SerializedName("id")
                    val id: String?,
                    @field:SerializedName("type")
                    val type: String?,
                    @field:SerializedName("name")
                    val name: String?,
                    @field:SerializedName("description")
                    val description: String?,
                    @field:SerializedName("image")
                    val image: ResponseMediaQuality?,
                    @field:SerializedName("tags")
                    val tags: List<String>?,
                    @field:SerializedName("is_shareable")
                    val isShareable: Boolean?,
                    @field:SerializedName("published_at")
                    val publishedAt: String?,
                    @field:SerializedName("favorites_count")
                    val favoritesCount: Int?,
                    @field:SerializedName("likes_count")
                    val likesCount: Int?,
                    @field:SerializedName("referral_shares_count")
                    val shareCount: Int?,
                    @field:SerializedName("referral_views_count")
                    val shareViewCount: Int?,
                    @field:SerializedName("is_share")
                    val shared: Boolean?)
}
