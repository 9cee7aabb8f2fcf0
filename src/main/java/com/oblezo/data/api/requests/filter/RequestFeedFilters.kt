/*
 * Feed request filter with a required pinned flag and optional type names.
 */
package com.oblezo.data.api.requests.filter

import com.google.gson.annotations.SerializedName

data class RequestFeedFilters(
    @SerializedName("is_pinned") val isPinned : Boolean,
    @SerializedName("types") val types : Collection<String>? = null
)
