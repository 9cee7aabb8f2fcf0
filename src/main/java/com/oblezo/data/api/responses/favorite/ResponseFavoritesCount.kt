/*
 * Wraps the user's favourites total in AbsResponse's envelope.
 */
package com.oblezo.data.api.responses.favorite

import com.oblezo.data.api.responses.basic.AbsResponse
import com.google.gson.annotations.SerializedName

/**
 * How many favourites the user has.
 */
class ResponseFavoritesCount : AbsResponse<ResponseFavoritesCount.Counts>() {

    /**
     * A non-null Int, so an absent total_count reads as 0.
     */
    data class Counts(
        @SerializedName("total_count")
        val totalCount: Int
    )
}
