/*
 * Gson model wrapping a single url string from the API.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class GeneratedUrl(
    @SerializedName("url")
    val url: String
)
