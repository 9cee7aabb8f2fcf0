/*
 * Gson maps a certificate entry with an id, an image and a creation time; each field defaults to
 * null, so missing keys stay null.
 */
package com.oblezo.data.api.responses.certificates

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.google.gson.annotations.SerializedName

data class ResponseCertificateItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("image")
    val image: ResponseMediaQuality? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
)
