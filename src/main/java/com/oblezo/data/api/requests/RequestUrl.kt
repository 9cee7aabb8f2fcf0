package com.oblezo.data.api.requests

import serialization.JsonKey

/**
 * Wraps a single url string under the key url.
 */
data class RequestUrl(
    @field:JsonKey("url")
    val url: String
)
