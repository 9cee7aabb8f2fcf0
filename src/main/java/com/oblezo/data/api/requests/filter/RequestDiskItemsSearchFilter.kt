/*
 * Disk item search filter by tags and types, both of which may be null.
 */
package com.oblezo.data.api.requests.filter

import com.google.gson.annotations.SerializedName

data class RequestDiskItemsSearchFilter(
    @SerializedName("tags") val tags : List<String>?,
    @SerializedName("type") val types : List<String>?
)
