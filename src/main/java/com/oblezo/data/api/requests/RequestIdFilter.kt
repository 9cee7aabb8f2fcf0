package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * The "filters" query that asks for the listed items by id. Its callers (duel, feed, training and
 * task repositories) name it.
 */
data class RequestIdFilter(
    @SerializedName("id")
    val id: List<String>
)
