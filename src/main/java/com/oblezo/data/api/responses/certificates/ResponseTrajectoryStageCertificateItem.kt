package com.oblezo.data.api.responses.certificates

import serialization.SerializedKey

/**
 * One stage of a trajectory; certificate, like every field, defaults to null.
 */
data class ResponseTrajectoryStageCertificateItem(
    @SerializedKey("id")
    val id: String? = null,
    @SerializedKey("certificate")
    val certificate: ResponseCertificateItem? = null,
    @SerializedKey("name")
    val name: String? = null,
)
