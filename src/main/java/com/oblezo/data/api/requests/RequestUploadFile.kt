/*
 * Request body pairing a file's content string, sent as body, with its extension.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

class RequestUploadFile(
    @field:SerializedName("body")
    val body: String,
    @field:SerializedName("extension")
    val extension: String,
)
