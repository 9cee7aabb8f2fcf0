/*
 * Request body that filters disk items by a list of types.
 */
package com.oblezo.data.api.requests.filter

import com.google.gson.annotations.SerializedName

data class RequestDiskItemsFilter(
    @SerializedName("type") val types : List<String>,
)
