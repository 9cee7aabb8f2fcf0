package com.oblezo.data.api.requests

import serialization.JsonKey

/**
 * Not a data class, so equality compares references, not fields.
 */
class RequestUploadFile(
    @field:JsonKey("body")
    val body: String,
    @field:JsonKey("extension")
    val extension: String,
)
