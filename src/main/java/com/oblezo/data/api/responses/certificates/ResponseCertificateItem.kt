package com.oblezo.data.api.responses.certificates

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import serialization.SerializedKey

/**
 * Every field is nullable with a null default, so callers must check id, image and createdAt.
 */
data class ResponseCertificateItem(
    @SerializedKey("id")
    val id: String? = null,
    @SerializedKey("image")
    val image: ResponseMediaQuality? = null,
    @SerializedKey("created_at")
    val createdAt: String? = null,
)
