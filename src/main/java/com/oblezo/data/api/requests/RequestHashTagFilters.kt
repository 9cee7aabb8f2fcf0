package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * The "filters" query that asks for items carrying any of the hashtags. Its callers (duel, feed and
 * training repositories) name it.
 */
data class RequestHashTagFilters(
    @SerializedName("tags")
    val tags: List<String>
)
