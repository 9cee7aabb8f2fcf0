/*
 * Request body that Gson serializes as a single url field.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

data class RequestUrl(
    @field:SerializedName("url")
    val url: String
)
