package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/** A list filter by ids, sent as the filters query. */
data class RequestIdFilter(
    @SerializedName("ids")
    val ids: List<String>
)
