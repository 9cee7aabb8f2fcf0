package com.oblezo.data.api.responses.certificates

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import serialization.SerializedKey

/**
 * A trajectory holds its own certificate plus per-stage ones in stages; stages can be null rather
 * than empty, and every field defaults to null.
 */
data class ResponseTrajectoryCertificateItem(
    @SerializedKey("id")
    val id: String? = null,
    @SerializedKey("certificate")
    val certificate: ResponseCertificateItem? = null,
    @SerializedKey("name")
    val name: String? = null,
    @SerializedKey("image")
    val image: ResponseMediaQuality? = null,
    @SerializedKey("stages")
    val stages: List<ResponseTrajectoryStageCertificateItem>? = null,
)
